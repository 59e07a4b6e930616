/*
 * A background service that polls the push URL on a Timer thread and hands each JSON response to
 * PushManager.handleRootJson. Every tick first retunes the intervals from the network type. It
 * then sends a request only when push is configured, a user is logged in and enough time has
 * passed since the last finished request. The send time is stored as pushTimeTemp and copied to
 * pushTime on success or error, so the throttle survives the service being recreated.
 */
package com.jaltero.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.util.Logger;
import com.personal.util.NetworkUtils;
import com.personal.util.SharedPreferencesUtil;
import com.personal.util.SystemUtil;
import com.wj.manager.UrlManager;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.unit.Constants;

import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class PushService extends Service {

    /**
     * Set to the service itself in initialize; read by the network-type check and the response
     * handler.
     */
    Context context;
    public static final String STOP_ACTION = "com.jaltero.wyq.push.PushService";
    private static final String TAG = "PushService";

    private long period;
    /**
     * The minimum gap in milliseconds between two requests, compared against the stored pushTime.
     */
    private long requestInterval;

    private Timer timer = null;
    private TimerTask timerTask = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    private void initialize() {
        context = this;
        // Starting values before the first tick: period is a tenth of PUSH_INTERVAL and
        // requestInterval is the full interval.
        period = 5 * Constants.PUSH_INTERVAL / 50;
        requestInterval = Constants.PUSH_INTERVAL;

        timer = new Timer();
        scheduleTask();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int rs = super.onStartCommand(intent, START_STICKY, startId);
        return rs;
    }

    private void scheduleTask() {
        timerTask = new TimerTask() {
            public void run() {
                updatePollInterval();
                tick();
            }
        };
        // The first run starts at once (delay 0), then repeats every period milliseconds, using
        // the value period has at this moment.
        timer.schedule(timerTask, 0, period);
    }

    final void tick() {
        requestPush();
    }

    private void requestPush() {

        if (!PushUtil.isPushReady(getApplicationContext())) {
            return;
        }
        if (TextUtils.isEmpty(UserManager.getUserEncode())) {
            return;
        }
        if (TextUtils.isEmpty(SystemUtil.getCurrentUserId())) {
            return;
        }

        // The recipient list has the form 1|<user encode>,2|<current user id>; the checks above
        // ensure both parts are non-empty.
        String toId = "1|" + UserManager.getUserEncode() +
                ",2|" + SystemUtil.getCurrentUserId();
        String _pushUrl = PushUtil.getPushUrl(getApplicationContext());
        String url = _pushUrl + "?";
        String[][] CommonParam = {
                {"version", Constants.VERSION},
                {"platform", Constants.PLATFORM},
                {"soft_type", Constants.SOFT_TYPE},
                {"channel", Constants.CHANNEL},
                {"format", "json"},
                {"c", "2006"},
                {"systemId", PushUtil.getSystemId(getApplicationContext())},
                {"toId", toId},
        };
        String[] keys = {"root", "item", "details", "params"};
        long pushTime = SharedPreferencesUtil.getLong("pushTime", 0L);
        // abs keeps the gap positive if the clock has moved back past the stored time.
        long all = Math.abs(System.currentTimeMillis() - pushTime);
        if (all >= requestInterval) {
            String _url = UrlManager.getInstance().buildUrlWithParams(url, (String[][]) null, CommonParam);
            JsonObjectRequest request = new JsonObjectRequest(
                    _url,
                    null,
                    new Listener<JSONObject>(){
                        @Override
                        public void onSuccess(JSONObject response) {
                            handleResponse(response);
                        }

                        public void handleResponse(JSONObject response) {
                            long time = SharedPreferencesUtil.getLong("pushTimeTemp", 0L);
                            // pushTime only advances when a response or error arrives, copied from
                            // the send time saved below.
                            SharedPreferencesUtil.putLong("pushTime", time);
                            Logger.log("push", "response" + response.toString(), 6);
                            PushManager.handleRootJson(context, response.toString());
                        }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        long time = SharedPreferencesUtil.getLong("pushTimeTemp", 0L);
                        SharedPreferencesUtil.putLong("pushTime", time);
                    }
                }
            );
            // Saved before the request is queued, so even a fast response finds the send time
            // already stored.
            SharedPreferencesUtil.putLong("pushTimeTemp", System.currentTimeMillis());
            Netroid.add(request);
        }
    }


    // 按网络类型调整轮询周期和请求间隔
    final void updatePollInterval() {
        // Sets requestInterval by network type code. For example, with PUSH_INTERVAL 40000, code 0
        // gives 10000, code 3 gives 20000, code 2 gives 30000 and other codes give 40000; period
        // scales the same way in fortieths.
        switch (NetworkUtils.getNetworkType(context)) {
            case 0:
                period = 1 * Constants.PUSH_INTERVAL / 40;
                requestInterval = Constants.PUSH_INTERVAL / 4;
                break;
            case 2:
                period = 3 * Constants.PUSH_INTERVAL / 40;
                requestInterval = 3 * Constants.PUSH_INTERVAL / 4;
                break;
            case 3:
                period = 2 * Constants.PUSH_INTERVAL / 40;
                requestInterval = 2 * Constants.PUSH_INTERVAL / 4;
                break;
            default:
                period = 4 * Constants.PUSH_INTERVAL / 40;
                requestInterval = Constants.PUSH_INTERVAL;
                break;
        }
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        sendBroadcast(new Intent(STOP_ACTION));
        super.onDestroy();
    }
}
