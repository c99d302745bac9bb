/*
 * Reports once per process how many milliseconds passed between EduApplication's recorded
 * startLaunchTime and the first call to trackFirstEnterHome, uploading it as a firstEnterHome log.
 * Every later call does nothing.
 */
package io.drew.education.logic;

import android.util.ArrayMap;

import io.drew.education.EduApplication;
import io.drew.education.util.AliyunLogHelper;

public class TrackMan {

    /**
     * Held only in memory on the singleton, so it is true again after each process restart.
     */
    private boolean isFirstEnterHome=true;

    private static class LazyHolder {
        private static TrackMan s_instance = new TrackMan();
    }

    public static TrackMan getInstance() {
        return TrackMan.LazyHolder.s_instance;
    }


    public void trackFirstEnterHome(){
        if(isFirstEnterHome){
            isFirstEnterHome=false;
            // For example, a start time of 1000 and a current time of 3500 give the string 2500,
            // which is sent under the launchTime key.
            long oldTime=EduApplication.instance.startLaunchTime;
            long curTime=System.currentTimeMillis();
            String tradeTime=String.valueOf(curTime-oldTime);
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("launchTime", tradeTime);
            AliyunLogHelper.getInstance().uploadCommonLog("firstEnterHome", params);
        }
    }
}
