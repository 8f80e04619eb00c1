/*
 * Queues delayed reflective method calls and fires them from a background thread. addCallBack
 * records a target object, a method name and arguments together with a delay from getTimeout,
 * under the same manager lock that each sweep of the thread holds. startThread starts a
 * CallBackThread that wakes every 500 ms, invokes each entry whose delay has passed and keeps the
 * rest. Once the queue drains, the thread calls clearThread, which starts a new thread if entries
 * arrived in the meantime or otherwise resets the running flag. Callbacks should be added before
 * startThread, because a thread that finds the queue empty stops at once.
 */
package com.h3d.qqx5.callback;

import android.os.SystemClock;

import com.h3d.qqx5.utils.Logger2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CallBackManager {
    /**
     * Per-method-name overrides read by getTimeout; a name with no entry uses defaultInterval or
     * defaultTimeout.
     */
    HashMap<String, Long> intervals = new HashMap<String, Long>();// 不同接口间隔
    HashMap<String, Long> timeouts = new HashMap<String, Long>();// 不同接口超时
    /**
     * Per-method flags read by isSwitchOn; a name with no entry counts as on.
     */
    HashMap<String, Boolean> switches = new HashMap<String, Boolean>();// 不同的开关
    /**
     * Pending entries; each sweep replaces the whole list with only the entries that are not yet
     * due.
     */
    ArrayList<CallBackData> callBacks = new ArrayList<CallBackData>();// 回调数据

    private static final String TAG = "CallBackThread";
    private final long defaultInterval = 1000;
    private final long defaultTimeout = 10 * 1000;
    private final boolean enabled = true;
    /**
     * Set by startThread, and by clearThread when it restarts; cleared by stopThread. startThread
     * throws while it is true.
     */
    private boolean running = false;
    private CallBackThread thread = null;
    
    public CallBackManager() {
    }

    private class CallBackThread extends Thread {
        private String TAG = "CallBackThread";
        private CallBackManager owner;

        public CallBackThread(CallBackManager owner) {
            this.owner = owner;
        }

        @Override
        public void run() {

            Logger2.debug(TAG, "_____________________________ones run: " + " " + " currentThread:" + Thread.currentThread().getName());
            while (true) {
                // The loop ends once the list is empty, so a thread started with no entries exits
                // at once and goes straight to clearThread.
                if (callBacks.size() <= 0) {
                    break;
                }
                SystemClock.sleep(500);// half second
                Logger2.debug(TAG, "sleepOver:");
                ArrayList<CallBackData> temp = new ArrayList<CallBackData>();

                synchronized (CallBackManager.this) {
                // Due entries are marked called and dropped by not copying them into temp, while
                // waiting entries are copied and checked again after the next 500 ms sleep.
                // Because the test is strictly greater than, an entry with a 1000 ms delay fires
                // on a sweep roughly 1000 to 1500 ms after it was added.
                for (CallBackData data : callBacks) {
                    if (!data.called) {
                        if (System.currentTimeMillis() - data.putTime > data.requestTime) {
                            data.called = true;

                            // Entries flagged timedOut are only logged and never invoked.
                            if (data.timedOut) {
                                // 超时
                                Logger2.warn(TAG, "超时!!!");
                            } else {
                                Logger2.debug(TAG, " 调用callBack(data);");
                                invokeCallBack(data);
                            }
                        } else {
                            temp.add(data);
                        }
                    }
                }

                callBacks = temp;
                }
            }
            Logger2.debug(TAG, "cancel second:" + callBacks.size());
            // Hands control back to the manager, which either starts a fresh thread for entries
            // added since the last sweep or stops.
            owner.clearThread();
        }

        /**
         * Finds the first public method, inherited ones included, whose name matches and invokes
         * it with the stored arguments. It stops after that first match even if the call fails, so
         * among overloads only the first in getMethods order is tried, and errors are printed
         * rather than thrown.
         */
        public void invokeCallBack(CallBackData data) {
            Object obj = data.callBackObject;
            String methodName = data.methodName;
            Class<?> cls = obj.getClass();
            Method[] methods = cls.getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                if (!method.getName().equals(methodName))
                    continue;
                try {
                    Logger2.debug(TAG, " 假数据开始回调了:调用真实函数：" + data.methodParams);
                    method.invoke(obj, data.methodParams);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    /**
     * One queued call: requestTime is its delay in ms, counted from putTime.
     */
    private class CallBackData {
        long requestTime;
        String methodName;
        Object callBackObject;
        Object[] methodParams;
        long putTime;
        boolean timedOut = false;
        boolean called = false;

        public CallBackData() {
        }

        @Override
        public String toString() {
            return "CallBackData [requestTime=" + requestTime + ", methodName=" + methodName + ", callBackClass="
                    + callBackObject + ", methodParams=" + Arrays.toString(methodParams) + ", putTime=" + putTime + "]";
        }

    }

    /**
     * Called by the ending thread: it starts a new CallBackThread when entries remain and
     * otherwise resets the state through stopThread.
     */
    void clearThread() {
        if (callBacks.size() > 0) {
            running = true;
            thread = null;
            Logger2.debug(TAG, "clearThread:new Thread:" + callBacks.size());
            thread = new CallBackThread(this);
            thread.start();
        } else {
            stopThread();
        }

    }

    public void stopThread() {
        running = false;
        thread = null;
    }

    /**
     *
     * @param callBackObject
     *            回调对象
     * @param methodName
     *            回调方法
     * @param methodParams
     *            非必传
     */
    public synchronized void addCallBack(Object callBackObject, String methodName, Object... methodParams) {
        CallBackData data = new CallBackData();
        // The delay comes from getTimeout for this method name; timedOut is set only when that
        // delay is exactly 10000 ms.
        data.requestTime = getTimeout(methodName);
        data.timedOut = data.requestTime == 10 * 1000;
        data.callBackObject = callBackObject;
        data.methodName = methodName;
        data.methodParams = methodParams;
        data.putTime = System.currentTimeMillis();
        callBacks.add(data);
        Logger2.debug(TAG, "putFakeCallBack:callBackPool:" + callBacks.size());
    }

    /**
     * 启动回调线程
     */
    public void startThread() {
        if (running) {
            throw new IllegalStateException("回调线程已启动,请只启动一次");
        }
        thread = null;
        Logger2.debug(TAG, "putFakeCallBack:new Thread:" + callBacks.size() + "  currentThread:" + Thread.currentThread().getName());
        running = true;
        thread = new CallBackThread(this);
        thread.start();

    }

    /**
     * Returns the smaller of the key's timeout and interval, with defaults filling any gap: with
     * neither set it gives min(10000, 1000) = 1000 ms, setTimeout(k, 300) alone gives 300, and
     * both set to 20000 gives 20000.
     */
    private long getTimeout(String key) {
        Long interval = intervals.get(key);
        Long timeout = timeouts.get(key);
        if (interval == null) {
            interval = defaultInterval;
        }
        if (timeout == null) {
            timeout = defaultTimeout;
        }
        if (timeout < interval) {
            timeout = timeout;
        }
        if (timeout > interval) {
            timeout = interval;
        }
        return timeout;
    }

    public void setInterval(String key, long interval) {
        intervals.put(key, interval);
    }

    public void setTimeout(String key, long timeout) {
        timeouts.put(key, timeout);
    }

    public void setSwitch(String key, boolean v) {
        switches.put(key, v);
    }

    /**
     * Returns true for any name never passed to setSwitch.
     */
    public boolean isSwitchOn(String methodName) {
        Boolean v = switches.get(methodName);
        if (v == null) {
            return true;
        }
        return v;
    }
}
