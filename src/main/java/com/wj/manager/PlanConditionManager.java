/*
 * Builds the dropdown options for the plan list's time and source filters once, from resource
 * arrays, and applies a chosen option to a SearchPreferences. updateSourceOptions refills
 * sourceOptions in place, so anyone holding that list sees the new entries.
 */
package com.wj.manager;

import android.content.Context;

import com.jaltero.yq.pojo.SearchPreferences;
import com.personal.dropdownmenu.DropdownItemObject;
import com.xd.wyq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测列表的筛选条件: 时间范围和来源的选项, 默认条件, 选中一个选项后的条件
 */
public class PlanConditionManager {

    public static final int TYPE_TIME = 0;
    public static final int TYPE_SOURCE = 1;

    private static PlanConditionManager instance;

    public final List<DropdownItemObject> timeOptions = new ArrayList<>();
    public final List<DropdownItemObject> sourceOptions = new ArrayList<>();
    private final String[] sourceTitles;
    private final int[] sourceTypes;

    private PlanConditionManager(Context context) {
        String[] times = context.getResources().getStringArray(R.array.plan_time_options);
        // Both numbers given to each time option are its index i in plan_time_options.
        for (int i = 0; i < times.length; i++) timeOptions.add(new DropdownItemObject(times[i], i, i));
        sourceTitles = context.getResources().getStringArray(R.array.plan_source_options);
        sourceTypes = context.getResources().getIntArray(R.array.plan_source_types);
        updateSourceOptions(0);
    }

    public static synchronized PlanConditionManager getInstance(Context context) {
        // Only the first call's context is read, and only by the constructor. Later calls get the
        // same lists whatever context they pass.
        if (instance == null) instance = new PlanConditionManager(context.getApplicationContext());
        return instance;
    }

    /** 近 7 天, 全部来源和倾向, 按时间排序 */
    public SearchPreferences createDefaultPreferences(Context context) {
        SearchPreferences preferences = new SearchPreferences();
        // 2 is the index of the third time option, in the same numbering that timeOptions uses.
        preferences.timeType = 2;
        return preferences;
    }

    /** remindSensitive 为 1 时只列出敏感来源, 否则列出全部来源 */
    public void updateSourceOptions(int remindSensitive) {
        sourceOptions.clear();
        SearchPreferences source = new SearchPreferences();
        // sourceTitles and sourceTypes are parallel arrays. One reused SearchPreferences carries
        // each type to isSencetiveSource.
        for (int i = 0; i < sourceTitles.length; i++) {
            source.sourceCondition = sourceTypes[i];
            if (remindSensitive != 1 || source.isSencetiveSource()) {
                // Positions count within the filtered list, so kept entries stay numbered from 0.
                // For example, when only the first and third sources pass, they get 0 and 1.
                sourceOptions.add(new DropdownItemObject(sourceTitles[i], sourceOptions.size(), source.sourceCondition));
            }
        }
    }

    /** type 0 选时间范围, 1 选来源 */
    public SearchPreferences applyCondition(SearchPreferences preferences, int type, DropdownItemObject item) {
        if (type == TYPE_TIME) {
            preferences.timeType = item.getValue();
        } else if (type == TYPE_SOURCE) {
            preferences.sourceCondition = item.getValue();
        }
        // The same object is changed and returned; any other type leaves it unchanged.
        return preferences;
    }
}
