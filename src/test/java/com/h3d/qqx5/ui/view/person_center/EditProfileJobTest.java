package com.h3d.qqx5.ui.view.person_center;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;

import org.junit.Test;

/** F2: a new nickname and signature are saved by the server and shown again on "我的". */
public class EditProfileJobTest extends AppScreens {

    @Test
    public void nicknameAndSignatureAreKept() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment info = fromMe(activity, "ll_user_info_edit", UserInfoFragment.class, "这位小伙伴忘记写签名啦~");
        edit(activity, info, "ll_m_nickname_edit", "Mia");
        info = waitFor(activity, UserInfoFragment.class, "Mia");
        edit(activity, info, "ll_m_personalized_name", "Dance all day");
        waitFor(activity, UserInfoFragment.class, "Dance all day");
        pause();
        activity.onBackPressed();
        Fragment me = waitFor(activity, PersonCenterPage.class, "Dance all day");
        assertTrue("F2: the server's nickname on 我的", texts(me.getView()).contains("Mia"));
    }

    private void edit(MainFragmentActivity activity, Fragment info, String entry, String text) throws Exception {
        tap(activity, info, entry);
        Fragment edit = waitFor(activity, NameEditFragment.class, null);
        editText(edit.getView()).setText(text);
        pause();
        assertTrue("saves", click(edit.getView(), "保存"));
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }
}
