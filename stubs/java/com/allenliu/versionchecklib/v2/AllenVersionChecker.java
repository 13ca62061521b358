/*
 * Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib.v2), written from the app's calls.
 * Makes download missions and cancels the running ones.
 */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

import java.util.ArrayList;
import java.util.List;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    private final List<DownloadBuilder> mMissions = new ArrayList<>();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    /** A mission that offers uiData's version and downloads it; executeMission starts it. */
    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }

    /** Closes the dialogs and stops the downloads of all started missions. */
    public void cancelAllMission() {
        List<DownloadBuilder> missions;
        synchronized (mMissions) {
            missions = new ArrayList<>(mMissions);
            mMissions.clear();
        }
        for (DownloadBuilder mission : missions) {
            mission.cancel();
        }
    }

    public void addMission(DownloadBuilder mission) {
        synchronized (mMissions) {
            mMissions.add(mission);
        }
    }

    public void removeMission(DownloadBuilder mission) {
        synchronized (mMissions) {
            mMissions.remove(mission);
        }
    }
}
