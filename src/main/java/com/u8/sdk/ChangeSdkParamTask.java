/*
 * Fetches replacement channel parameters on a background thread and merges them into the SDKParams
 * held by U8SDK, then reports initialization success. doInBackground acts only when SDKParams has
 * changeConfig equal to 1. In that case doChangeParam tries four sources in order: the remote
 * config service, then the six keys cached in SharedPreferences by an earlier remote success, then
 * plugin params looked up locally by cAppID and then appID, and finally the server again until it
 * answers. onPostExecute runs on the main thread after that, adds appID and cAppID to SDKParams
 * and signals init success to U8SDK.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.u8.sdk.utils.U8HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangeSdkParamTask extends AsyncTask<Void, Void, Void> {

    private static String tag = "u8sdk_37game_task";
    private static String gameAlias = "yyzb";
    /**
     * Queried with appID, gameAlias and cAppID as GET parameters. The reply must be JSON with code
     * 0 and a msg string that itself contains JSON.
     */
    private static String configUrl = "https://sdkconfig.example/interface-mg/getPackageConfig";

    private String cAppID;

    private String appID;

    private SDKParams sdkParams ;

    private SharedPreferences sharedPreferences;

    public ChangeSdkParamTask(String appID, String cAppID){
        this.appID = appID;
        this.cAppID = cAppID;
        // Every put in this task goes to the SDKParams object U8SDK returned when the task was
        // built.
        this.sdkParams = U8SDK.getInstance().getSDKParams();
        // The private preferences file "sdkParams" holds the six keys written by saveSDKParams and
        // read back by changeConfigFromSharedPreferences.
        sharedPreferences = U8SDK.getInstance().getContext().getSharedPreferences("sdkParams", Context.MODE_PRIVATE);
    }


    /**
     * Throws only when both lookups fail. Any exception in the cAppID attempt, including one from
     * putAll, moves on to the appID attempt.
     */
    private void changeConfigFromLocal() throws Exception {
        Log.d(tag,"local Config start cAppID: "+cAppID);
        try {
            SDKParams localParams = PluginFactory.getInstance().getSDKParams(U8SDK.getInstance().getContext(),cAppID);
            Log.d(tag,"local Config change end cAppID: "+cAppID);
            sdkParams.putAll(localParams);
            return ;
        } catch (Exception e) {
            Log.w(tag,"local not Config,cAppID : "+ cAppID + " ,use appID query");
        }
        try {
            SDKParams localParams = PluginFactory.getInstance().getSDKParams(U8SDK.getInstance().getContext(),appID);
            Log.d(tag,"local Config change end appID: "+appID);
            sdkParams.putAll(localParams);
            return ;
        } catch (Exception e) {
        }
        // Reached only when both the cAppID and the appID lookups threw, which sends doChangeParam
        // to its final server retry.
        throw new Exception("search ConfigFromLocal fail");
    }


    /**
     * Fails on a network error, a non-zero code or a missing field. A field missing partway leaves
     * the earlier puts in sdkParams but skips saveSDKParams, so the cache is rewritten only after
     * all six values were read.
     */
    private void changeConfigFromRemote() throws  Exception{
        Map<String, String> params = new HashMap();
        params.put("appID", appID);
        params.put("gameAlias", gameAlias);
        params.put("cAppID", cAppID);
        String response = U8HttpUtils.httpGet(configUrl,params);
        Log.d(tag, "config from server response : " + response);
        JSONObject responseObject = new JSONObject(response);
        if (0 != responseObject.getInt("code")) {
            throw new Exception("请求网络失败 response : " + response);
        }

        String msg = responseObject.getString("msg");

        // msg is itself a JSON string inside the outer object, so it is parsed a second time.
        JSONObject msgObject = new JSONObject(msg);
        sdkParams.put("U8_Channel", msgObject.getString("channelID"));
        sdkParams.put("U8_ChannelName", msgObject.getString("channelKey"));
        sdkParams.put("agent", msgObject.getString("agent"));
        sdkParams.put("agentUpdate", msgObject.getString("agentUpdate"));
        sdkParams.put("platform", msgObject.getString("platform"));
        sdkParams.put("gameText", msgObject.getString("gameText"));
        saveSDKParams();
        Log.d(tag,"config from server success ");
    }

    private void changeConfigFromSharedPreferences() throws Exception{
        // The empty-string defaults make checkParameter fail whenever a key was never saved.
        String U8_Channel = sharedPreferences.getString("U8_Channel", "");
        String U8_ChannelName = sharedPreferences.getString("U8_ChannelName", "");
        String agent = sharedPreferences.getString("agent", "");
        String agentUpdate = sharedPreferences.getString("agentUpdate", "");
        String platform = sharedPreferences.getString("platform", "");
        String gameText = sharedPreferences.getString("gameText", "");
        Log.d(tag,"cacheConfig : U8_Channel: "+U8_Channel+",U8_ChannelName: "+U8_ChannelName+",agent: "+agent+",agentUpdate: "+agentUpdate+",platform: "+platform+",gameText: "+gameText);
        // If any cached value is empty, it throws before any put, so sdkParams is left unchanged.
        if(!checkParameter(U8_Channel,U8_ChannelName,agent,agentUpdate,platform,gameText)){
            throw new Exception("search changeConfigFromSharedPreferences fail");
        }
        sdkParams.put("U8_Channel" , U8_Channel);
        sdkParams.put("U8_ChannelName" , U8_ChannelName);
        sdkParams.put("agent" , agent);
        sdkParams.put("agentUpdate" , agentUpdate);
        sdkParams.put("platform" , platform);
        sdkParams.put("gameText" , gameText);
        Log.d(tag,"cache config update end");
    }

    /**
     * Returns true only for changeConfig equal to 1. An absent key counts as 0, and the whole
     * replacement is then skipped.
     */
    private boolean changeParam(){
        int changeConfig = 0;
        if(sdkParams.contains("changeConfig")){
            changeConfig = sdkParams.getInt("changeConfig");
        }
        Log.d(tag,"changeConfig ："+changeConfig);
        if(changeConfig == 1){
            return true;
        }
        return false;
    }
    /**
     * Fallback order is server, preference cache, local plugin params, then the server again. A
     * later source is tried only when the earlier one threw.
     */
    private void doChangeParam(){
        try {
            changeConfigFromRemote();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(tag,"getConfig from server failed,get from cacheConfig");
            try {
                changeConfigFromSharedPreferences();
                Log.d(tag,"config from cacheConfig success");
            } catch (Exception e1) {
                e1.printStackTrace();
                Log.w(tag,"cacheConfig add error,get from local file");
                try {
                    changeConfigFromLocal();
                    Log.d(tag,"config from local file success");
                } catch (Exception e2) {
                    Log.w(tag,"config from local file failed, get from server ");
                    // Retries immediately with no delay and no limit. doInBackground, and so
                    // onPostExecute and the init result, wait until one request succeeds.
                    while(true){
                        try {
                            changeConfigFromRemote();
                            return;
                        } catch (Exception e3) {
                            Log.d(tag,"config from server fail  do again ");
                            e3.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves only the six channel keys just put by changeConfigFromRemote. apply updates the
     * in-memory preferences at once and writes to disk asynchronously.
     */
    private void saveSDKParams() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("U8_Channel", sdkParams.getString("U8_Channel"));
        edit.putString("U8_ChannelName", sdkParams.getString("U8_ChannelName"));
        edit.putString("agent", sdkParams.getString("agent"));
        edit.putString("agentUpdate", sdkParams.getString("agentUpdate"));
        edit.putString("platform", sdkParams.getString("platform"));
        edit.putString("gameText", sdkParams.getString("gameText"));
        edit.apply();
        Log.d(tag, "localCache save end");
    }

    /**
     * Returns false at the first null or whitespace-only value. With no arguments it returns true.
     */
    public boolean checkParameter(String ... values){
        for (String value : values){
            if (value == null || value.trim().length() == 0){
                Log.d(tag,"cacheConfig has empty");
                return false;
            }
        }
        return true;
    }


    @Override
    protected Void doInBackground(Void... params) {
        if(changeParam()){
            doChangeParam();
        }
        return null;
    }

    /**
     * Runs on the UI thread once doInBackground returns, whether or not the params were replaced.
     */
    @Override
    protected void onPostExecute(Void unused) {
        //告知聚合平台，初始化成功
        Log.d(tag,"sendInitSuccess");

        //将appID cAppID 加回设置，作为激活参数
        sdkParams.put("appID" , appID);
        // These are put after any replacement, so an appID or cAppID key loaded from a config
        // source is overwritten here.
        sdkParams.put("cAppID" , cAppID);

        InitResult initResult = new InitResult();
        JSONObject jsonObject = new JSONObject();
        try {
            // The extension becomes {"sdkPid":"<appID>"}. The catch only handles the checked
            // JSONException.
            jsonObject.put("sdkPid", appID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initResult.setSDKExit(false);
        initResult.setExtension(jsonObject.toString());
        U8SDK.getInstance().onInitResult(initResult);
        Log.d(tag,"sendInitSuccess end");
        // Code 1 marks init success. Game37SDK sends code 2 when the library init fails.
        U8SDK.getInstance().onResult(1, " init success");
    }
}
