/*
 * Handles the JSON reply of a login request. A code of "-9" is rejected with a toast. Otherwise
 * the reply must parse and carry a non-empty s_uid, and then the user id, token, channel user id,
 * sub-project and ptype are stored in the _65SDK singleton and in SharedPreferencesHelper. The
 * result then goes out one of three ways: to onSwitchAccount when the constructor flag is set,
 * through a second POST in the inner JfLoginSend task when getIsMaxtureJfStatus() is true, or to
 * onLoginResult with the original reply.
 */
package com._65.sdk.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com._65.sdk._65SDK;
import com._65.sdk.verify.UToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsynTaskDelegateBase implements AsynTaskDelegate{

    private static String TAG = "AsynTaskDelegateBase";

    /**
     * 是否切换账户，默认 false 不切换
     */
    private boolean switchAccountFlag = false;

    public AsynTaskDelegateBase(){
    }

    /**
     * Passing true sends a successful login to onSwitchAccount instead of to the login callbacks.
     */
    public AsynTaskDelegateBase(boolean switchAccountFlag){
        this.switchAccountFlag = switchAccountFlag;
    }

    @Override
    public void execute(String result) {
        Log.d(TAG, "65 login ruquest servers result = " + result);

        // The reply is parsed here only to test the code field; a parse failure is just printed,
        // so a null or malformed reply still reaches the checks below.
        try {
            JSONObject obj = new JSONObject(result);
            String loginStatus = obj.optString("code");
            // Code "-9" stops processing after the toast, so no user data is stored and no
            // callback fires.
            if (TextUtils.equals("-9", loginStatus)) {
                Toast.makeText(_65SDK.getInstance().getContext(), "未成年人禁止登录", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (result == null) {
            Toast.makeText(_65SDK.getInstance().getContext(), "login fail, login result is null", Toast.LENGTH_LONG).show();
        } else {
            JSONObject obj = getJSONObject(result);

            if (obj == null) {
                Toast.makeText(_65SDK.getInstance().getContext(), "login fail, login result json is null", Toast.LENGTH_LONG).show();
            } else {
                String channelUserId = obj.optString("c_uid");
                String uid = obj.optString("s_uid");
                String token = obj.optString("s_token");
                String appProject = obj.optString("app_project");

				String appChannelName = obj.optString("appchannel");



                // ptype falls back to "0" when the key is absent, while the other absent keys come
                // back from optString as "".
                String ptypeTxt = obj.optString("ptype","0");

                _65SDK.getInstance().setOtherParams(ptypeTxt);

                // 设置当前渠道的子项目
                _65SDK.getInstance().setAppProject(appProject);

                // Only s_uid decides success; an empty c_uid or s_token still goes on to
                // sendLoginResult.
                if (TextUtils.isEmpty(uid)) {
                    Toast.makeText(_65SDK.getInstance().getContext(), "登录失败，账号无法登录", Toast.LENGTH_LONG).show();
                } else {
                    sendLoginResult(result, channelUserId, uid, token, appChannelName);
                }
            }
        }
    }

    /**
     * All user state is stored before any callback, so code reached through onSwitchAccount or
     * onLoginResult can already read the uid, token and channel data from the singleton.
     */
    private void sendLoginResult(String result, String channelUserId, String uid, String token, String appChannelName) {
        UToken tokenData = new UToken();
        tokenData.setUserID(uid);
        tokenData.setToken(token);

        _65SDK.getInstance().setTokenData(tokenData);
        _65SDK.getInstance().setUid(uid);
        SharedPreferencesHelper.getInstance().setUserUId(_65SDK.getInstance().getContext(), uid);
        SharedPreferencesHelper.getInstance().setUserChannelId(_65SDK.getInstance().getContext(), channelUserId);
        _65SDK.getInstance().setChannelUserId(channelUserId);

		_65SDK.getInstance().setAppChannelName(appChannelName);

        // The switch flag is tested first, so it wins even when getIsMaxtureJfStatus() is true.
        if (switchAccountFlag) {
            _65SDK.getInstance().onSwitchAccount(35, result);
        }else if(_65SDK.getInstance().getIsMaxtureJfStatus()) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jb = new JSONObject(result);
                    // Unlike optString above, getString throws when a key is missing; the catch
                    // below only prints it, and then no login result is delivered for this reply.
                    String uidJf = jb.getString("s_uid");
                    String tokenJf = jb.getString("s_token");
                    jsonObject.put("65_token", tokenJf);
                    jsonObject.put("65_uid", uidJf);
                    // The token and uid go out as a JSON string, turned into form params by
                    // ParamsUtil.loginMap with the getcpxySDKParams() values, to the loginUrl from
                    // those same params; the reply arrives later in onPostExecute.
                    JfLoginSend sendLogin = new JfLoginSend(_65SDK.getInstance().getcpxySDKParams().getString("loginUrl"), ParamsUtil.loginMap(jsonObject.toString(), _65SDK.getInstance().getcpxySDKParams()));
                    sendLogin.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            _65SDK.getInstance().onLoginResult(4, result);
        }
    }

    /**
     * Returns null instead of throwing when result is not a JSON object, and execute turns that
     * null into a toast.
     */
    private JSONObject getJSONObject(String result) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @SuppressLint("StaticFieldLeak")
    class JfLoginSend extends AsyncTask<Void, Void, String> {

        private String loginUrl;
        private Map<String, String> loginParams;

        public JfLoginSend(String loginUrl, Map<String, String> loginParams) {
            this.loginUrl = loginUrl;
            this.loginParams = loginParams;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return _65HttpUtils.httpPost(loginUrl, loginParams);
        }

        @Override
        protected void onPostExecute(String s) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    _65SDK.getInstance().onLoginResult(4, s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
