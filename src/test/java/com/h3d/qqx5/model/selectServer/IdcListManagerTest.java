package com.h3d.qqx5.model.selectServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.h3d.qqx5.info.IpAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The login reads its server list from the asset user_proxy_address.xml (LoginModule.logout).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdcListManagerTest {

    @Test
    public void theServerListComesFromTheProxyAsset() {
        Context context = RuntimeEnvironment.getApplication();
        List<ServerInfo> servers = new ArrayList<ServerInfo>();

        // Fills the given list instead of returning a new one.
        new IdcListManager().loadUserProxyInfos(context, servers);

        assertEquals(1, servers.size());
        ServerInfo server = servers.get(0);
        assertEquals("local", server.getServerName());
        assertEquals(888, server.getZoneId());
        assertTrue(server.isRecommend());
        List<IpAddress> addresses = server.getServerIpAddresses();
        assertEquals(1, addresses.size());
        assertEquals("127.0.0.1", addresses.get(0).ip);
        assertEquals(9330, addresses.get(0).port);
    }

    @Test
    public void readingAgainAppendsBehindTheEntriesAlreadyListed() {
        Context context = RuntimeEnvironment.getApplication();
        List<ServerInfo> servers = new ArrayList<ServerInfo>();
        IdcListManager manager = new IdcListManager();

        manager.loadUserProxyInfos(context, servers);
        manager.loadUserProxyInfos(context, servers);

        // Two identical entries: the second load appends behind the first without removing
        // duplicates.
        assertEquals(2, servers.size());
        assertEquals(servers.get(0).getServerName(), servers.get(1).getServerName());
    }
}
