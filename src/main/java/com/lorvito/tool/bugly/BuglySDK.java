/*
 * Sets up Bugly crash reporting for the U8SDK application. The app version comes from the caller,
 * or from the first line of the single BuglySdkVersion* file under AssetBundles/lhfs_fb2 in one of
 * the app's files directories. The version "0.0.0" skips setup. Otherwise Bugly_AppID is read from
 * the U8SDK params, and channel, report delay and version are set on a UserStrategy. That strategy
 * registers a crash callback, which at crash time attaches memory figures and /proc data gathered
 * by createInfo, readTxt and resultExeCmd. A lazily created singleton holds the strategy and app
 * id.
 */
package com.lorvito.tool.bugly;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BuglySDK {
    private static final String TAG = "Bugly";
    /**
     * Version value that makes initSDK(String) skip Bugly setup; it is compared after trimming.
     */
    private static final String UNINIT_VERSION = "0.0.0";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BuglySDK instance;
    private CrashReport.UserStrategy strategy;

    private String appID;

    /**
     * Builds the key/value data attached to a crash report from inside the crash callback. Entries
     * go in one by one, so if a step throws, the map keeps the entries added before the failure;
     * it is empty when the ActivityManager step fails first.
     */
    private LinkedHashMap<String,String> createInfo(){
        LinkedHashMap<String,String> systemInfo = new LinkedHashMap<String, String>();
        try{

            Log.d(TAG, "create Systeminfo  star");
            ActivityManager am = (ActivityManager) U8SDK.getInstance().getApplication()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();

            // getMemoryClass and getLargeMemoryClass are per-app heap limits in megabytes, while
            // the Runtime figures below are in bytes.
            systemInfo.put("MaxMemory","" + am.getMemoryClass());
            systemInfo.put("MaxMemory-large","" + am.getLargeMemoryClass());
            systemInfo.put("memory-内存上限","" + Runtime.getRuntime().maxMemory());
            systemInfo.put("申请的内存上限","" + Runtime.getRuntime().totalMemory());
            systemInfo.put("空闲内存","" + Runtime.getRuntime().freeMemory());

            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            systemInfo.put("设备总内存","" + memoryInfo.totalMem);
            systemInfo.put("设备当前可用内存","" + memoryInfo.availMem);


            systemInfo.put("内存信息",readTxt("/proc/meminfo"));
            systemInfo.put("系统线程上限",readTxt("/proc/sys/kernel/threads-max"));
            // The whole status file is stored under this key, not a single count; its Threads line
            // holds the thread number.
            systemInfo.put("当前线程数",readTxt("/proc/"+pid+"/status"));
            systemInfo.put("打开文件上限",readTxt("/proc/"+pid+"/limits"));
            // Needs a shell pipe, so it goes through resultExeCmd; the value is the number printed
            // by wc, followed by a newline.
            systemInfo.put("打开文件数",resultExeCmd("ls /proc/"+pid+"/fd | wc -l"));

            Log.d(TAG, "create Systeminfo  end+"+systemInfo.size());

        }catch (Exception e){
            Log.d(TAG, "createInfo error!");
        }

        return systemInfo;
    }
    /**
     * Tries up to four base directories in order: the external and internal files dirs of the
     * Application, then those of its application context. Null or non-directory entries are
     * skipped, and the loop stops at the first base whose AssetBundles/lhfs_fb2 folder holds
     * exactly one BuglySdkVersion file. Returns null when no base has one.
     */
    public static String getBuglySdkVersion(){
        Log.d(TAG, "getBuglySdkVersion: star");
        String version = null;

        try {
            List<File> dirs = new ArrayList<>();
            Application application = U8SDK.getInstance().getApplication();

            dirs.add(application.getExternalFilesDir(null));
            dirs.add(application.getFilesDir());

            Context context = application.getApplicationContext();

            dirs.add(context.getExternalFilesDir(null));
            dirs.add(context.getFilesDir());

            for (File dir : dirs) {
                // getExternalFilesDir returns null when external storage is unavailable, so such
                // entries are skipped.
                if (dir == null) {
                    continue;
                }

                try {
                    if (!dir.isDirectory()) {
                        continue;
                    }
                    String path = dir.getPath() + "/AssetBundles/" + "lhfs_fb2" + "/";
                    File file = new File(path);

                    try {
                        if (file.exists() && file.isDirectory()) {
                            Log.d(TAG, "getBuglySdkVersion start search   dir:" + file);
                            File versionFile = searchBuglySdkVersionFile(file);
                            if (versionFile != null) {
                                // The first matching directory wins even if its file reads as
                                // null, because the loop breaks either way.
                                version = readBuglySdkVersion(versionFile);

                                Log.d(TAG, "getBuglySdkVersion  search   dir:" + file
                                        + " find  verseion file:" + versionFile.getAbsolutePath()
                                        + " version:" + version);
                                break;
                            } else {
                                Log.d(TAG, "getBuglySdkVersion  search   dir:" + file + " null verseion file");
                            }

                        } else {
                            Log.d(TAG, "getBuglySdkVersion  search dir:" + path + " not exist or not a directory");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "getBuglySdkVersion  search   dir:" + file + " Exception ");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Log.d(TAG, "getBuglySdkVersion  search   dir:" + dir + " Exception ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getBuglySdkVersion   Exception ");
        }

        Log.d(TAG, "getBuglySdkVersion: end version:" + version);

        return version;
    }

    public static BuglySDK getInstance(){
        if (instance == null) {
            instance = new BuglySDK();
        }
        return instance;
    }

    /**
     * Static entry point that passes an externally supplied version to the singleton's
     * initSDK(String).
     */
    public static void  initBuglySDK(String versionString){
        Log.d(TAG, "initBuglySDK start from unity version:"+versionString);

        BuglySDK.getInstance().initSDK(versionString);

        Log.d(TAG, "initBuglySDK end from unity version:"+versionString);
    }

    /**
     * Returns only the first line, e.g. a file holding "1.2.3\nbuild" gives "1.2.3"; an empty file
     * gives null, as does an IOException while reading.
     */
    public static String  readBuglySdkVersion(File file){
        BufferedReader bufferedReader = null;
        try {
            Log.d(TAG, "readBuglySdkVersion  from:"+file.getName());

            bufferedReader = new BufferedReader(new FileReader(file));
            String version =  bufferedReader.readLine();

            Log.d(TAG, "readBuglySdkVersion  from:"+file.getName()+" version:"+version);

            return version;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }



    /**
     * Reads the whole file as UTF-8 and ends every line with "\n"; on any error it returns the
     * text read so far, or "" if the file could not be opened.
     */
    private  String readTxt(String filePath){
        String content = "";
        try{
            String encoding="UTF-8";
            File file=new File(filePath);
            try (InputStreamReader read = new InputStreamReader(
                        new FileInputStream(file), encoding);//考虑到编码格式
                BufferedReader bufferedReader = new BufferedReader(read)) {
                String lineTxt = null;
                while((lineTxt = bufferedReader.readLine()) != null){
                    content += lineTxt +"\n";
                }
            }

            return content;
        }catch (Exception e){
            e.printStackTrace();
            return content;
        }
    }

    /*
	command 命令
	result 命令结果
	*/
    public static String resultExeCmd(String command) {
        // Runs the command line through the shell, so pipes work, and collects its standard output
        // as newline-terminated lines. Returns "" if the process cannot be started. Nothing is
        // written to its input before it is closed.
        String result = "";
        Runtime run = Runtime.getRuntime();
        if (run == null) {
            System.err.println("Create runtime false!");
        }
        try {
            Process p = run.exec(new String[]{"sh", "-c", command});
            BufferedReader inbr = new BufferedReader(new InputStreamReader(p.getInputStream()));
            PrintWriter outmsg = new PrintWriter(new OutputStreamWriter(p.getOutputStream()));

            String lineStr;
            // Reads until end of stream, so this blocks until the shell closes its output;
            // standard error is never read.
            while ((lineStr = inbr.readLine()) != null) {
                result += lineStr + "\n";
            }
            inbr.close();

            outmsg.close();

            p.destroy();

        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Lists the plain files in dir whose names start with BuglySdkVersion. Only an exact single
     * match is returned; zero matches, several matches, or a null listing from an unreadable or
     * non-directory path all give null.
     */
    public static File  searchBuglySdkVersionFile(File dir){
        Log.d(TAG, "searchBuglySdkVersionFile:  search dir:"+dir.getAbsolutePath());
        File [] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                Log.d(TAG, "FileFilter  filename:"+file.getAbsolutePath());

                if(file.isDirectory()){
                    return false;
                }

                return file.getName().startsWith("BuglySdkVersion");
            }
        });

        if(files != null && files.length != 0){
            if(files.length == 1){
                File  versionFile =  files[0];

                Log.d(TAG, "searchBuglySdkVersionFile   files is "+versionFile.getAbsolutePath());

                return  versionFile;
            }else{
                Log.d(TAG, "searchBuglySdkVersionFile   files.length > 1   error");
            }

        }else{
            Log.d(TAG, "searchBuglySdkVersionFile   files is null");
        }

        return null;
    }



    /**
     * Init path that reads the version from disk; when no version file is found, null is passed on
     * and no app version is set on the strategy.
     */
    public void initSDK(){
        Log.d(TAG, "initSDK  from application start");
        String version = getBuglySdkVersion();
        if(version == null){
            Log.d(TAG, "initSDK from application get version fail use default version :"+version);
        }
        initSDK(version);
        Log.d(TAG, "initSDK from application end ");
    }

    public void initSDK(String version){

        try {

            // Only a trimmed "0.0.0" skips setup, e.g. " 0.0.0 " returns here, while null falls
            // through and initializes without a version.
            if(version != null && UNINIT_VERSION.equals(version.trim())){

                Log.d(TAG, "initSDK  break  with version:"+version);
                return;
            }

            Log.d(TAG, "initSDK  start  with version:"+version);

            SDKParams params = U8SDK.getInstance().getSDKParams() ;

            appID = params.getString("Bugly_AppID");
            //初始化BUGLY日志上传

            Log.d(TAG, "initSDK  start get param SDKParams:"+params);
            strategy = new CrashReport.UserStrategy(U8SDK.getInstance().getApplication());
            // Bugly calls this while handling a crash, and the map from createInfo becomes extra
            // report data, so reading /proc and starting a shell process all happen at crash time.
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {

                    return createInfo();
                }

                @Override
                public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack)
                {
                    try {
                        return "Extra data.".getBytes("UTF-8");
                    } catch (Exception e) {
                        return null;
                    }
                }
            });

            //设置渠道
            strategy.setAppChannel( String.valueOf(U8SDK.getInstance().getCurrChannel()) );
            // Report delay of 1000 milliseconds.
            strategy.setAppReportDelay(1000);

            //设置App版本号
            if(version != null  && version.trim().length()>0){
                strategy.setAppVersion(version);
            }
            Log.d(TAG, "init CrashReport start appId:"+appID+" version:"+version);
            // initCrashReport takes the strategy built above, so every strategy setting has to be
            // made before this call.
            CrashReport.initCrashReport(U8SDK.getInstance().getApplication(), appID,true, strategy);
            Log.d(TAG, "end CrashReport start appId:"+appID+" version:"+version);

            // Attaches a fixed user data pair to the reports.
            CrashReport.putUserData(U8SDK.getInstance().getApplication(), "userkey", "uservalue");


            Log.d(TAG, "initSDK  end  with version:"+version);
        }catch (Exception e){

            Log.d(TAG, "initSDK  Exception  with version:"+version);
            e.printStackTrace();
        }
    }

}
