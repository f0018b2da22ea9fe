package com.brinedor.locker.notification.reminder;

import java.util.ArrayList;
import java.util.HashMap;

public class AppListData {

    /**
     * Groups the apps by their index letter (AppInfo.indexChar, else the upper-case first letter of
     * the name, '#' for none); list order is kept inside a group.
     */
    public static HashMap<Character, ArrayList<AppInfo>> groupforFirstLetter(ArrayList<AppInfo> appInfos) {
        HashMap<Character, ArrayList<AppInfo>> groups = new HashMap<Character, ArrayList<AppInfo>>();
        for (AppInfo info : appInfos) {
            String index = info.indexChar;
            if (index == null || index.length() == 0) {
                String name = info.getAppName();
                index = name == null || name.length() == 0 ? "#" : name.substring(0, 1).toUpperCase();
            }
            Character key = index.charAt(0);
            ArrayList<AppInfo> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<AppInfo>();
                groups.put(key, group);
            }
            group.add(info);
        }
        return groups;
    }
}
