/*
 * Edits one warning's settings. initData fills a WarningInfo with defaults, wires the form
 * controls, shows the defaults and then requests the stored warning. The reply replaces
 * warningInfo and refills the form. Every control writes straight back into warningInfo through
 * listeners, and the time pickers store reformatted times in it. fillForm records
 * warningInfo.toString() as initialState, and going back compares the current string with it to
 * choose between leaving and asking about unsaved edits. Saving checks the start time against the
 * end time, sends every field to the modify URL and, on success, sets RESULT_OK and finishes.
 */
package com.jaltero.yq.fragment.warnning;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.AdapterView;
import android.content.DialogInterface;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.util.Logger;
import com.personal.util.StringUtils;
import com.personal.util.SystemUtil;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.WarningInfo;
import com.jaltero.yq.pojo.WarningMessage;
import com.duowan.mobile.netroid.NetroidError;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.pojo.Root;

import me.imid.view.SwitchButton;

/**
 * 预警的编辑和新增页面
 */
public class WarningSettingFragment extends PrivateFragment implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    private static final int MAX_LEVEL = 3;
    private static final int LEVEL_ONE = 1;
    private static final int LEVEL_ZERO = 0;
    private static final int TENDENCY_NONE = 0;
    private static final int TENDENCY_ALERT = 1;
    private static final int SWITCH_ON = 1;
    private static final int SWITCH_OFF = 0;

    private int pickerStateA;
    private int pickerStateB;

    @Bind(R.id.spinner)
    Spinner intervalSpinner;
    @Bind(R.id.group)
    RadioGroup tendencyGroup;
    @Bind(R.id.name)
    TextView nameText;
    @Bind(R.id.weekend_send_switch)
    SwitchButton weekendSwitch;
    @Bind(R.id.push_check)
    SwitchButton pushSwitch;

    /**
     * Numeric values that line up by position with the R.array.warnning_interval labels. Spinner
     * position i stores intervalValues[i], so the two arrays must share order and the values array
     * must be at least as long.
     */
    int[] intervalValues;

    /**
     * Working copy that every control edits. The detail reply replaces it wholesale, so the
     * listeners always read it through the fragment field instead of keeping their own reference.
     */
    WarningInfo warningInfo;
    /**
     * Read from the "warningMessage" argument. It supplies the name shown first and the id used to
     * load the details, and initData and loadWarning both dereference it.
     */
    WarningMessage warningMessage;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Hour and minute last parsed by loadStartTime, used to open the start picker at the stored
     * value.
     */
    private int startHour;
    private int startMinute;

    private int endHour;
    private int endMinute;

    /**
     * Both defaults are passed through StringUtils.reformatDate with CommonManager.TIME_FORMAT
     * before they are stored or parsed.
     */
    private String defaultStartTime = "8:0";
    private String defaultEndTime = "22:00";

    /**
     * Interval chooser built in setupIntervalSpinner. Picking an item only sets the spinner
     * selection, and IntervalSelectedListener then updates warningInfo.
     */
    private AlertDialog alertDialog;

    /**
     * Snapshot of warningInfo.toString() taken at the end of each fillForm call. After the detail
     * reply arrives it reflects the loaded warning rather than the defaults.
     */
    private String initialState;

    /**
     * Copies params into a fresh Bundle. Callers must include a serializable "warningMessage"
     * entry, because initBundle reads it and later steps dereference it.
     */
    public static WarningSettingFragment newInstance(Bundle params) {
        WarningSettingFragment frg = new WarningSettingFragment();
        Bundle args = new Bundle();
        if (params != null) {
            args.putAll(params);
        }
        frg.setArguments(args);
        return frg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.warnning_add_edit_content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void initBundle() {
        arguments = getArguments();
        warningMessage = (WarningMessage) arguments.getSerializable("warningMessage");
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        titlebarView.leftBtn.setOnClickListener(this);
        titlebarView.centerTitle.setText(R.string.action_setting);
        // Both title buttons route to this fragment's onClick, which dispatches on the button id.
        titlebarView.rightBtn.setOnClickListener(this);
        titlebarView.rightBtn.setVisibility(View.VISIBLE);
        titlebarView.rightBtn.setText("保存");
    }

    public void onBackClick() {
        String checkTemp = serializeInfo();
        Logger.log("check", "check=" + initialState);
        Logger.log("check", "checkTemp=" + checkTemp);
        // Leaves with RESULT_CANCELED when the serialized state is empty or equals initialState,
        // and otherwise asks through showUnsavedDialog. For example, turning the weekend switch on
        // and back off restores the same field values, so no prompt appears.
        if (TextUtils.isEmpty(checkTemp) || (!TextUtils.isEmpty(checkTemp) && checkTemp.equals(initialState))) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            finishWithAnimation();
        } else
            showUnsavedDialog();
    }

    @OnClick(R.id.start_time_layout)
    public void onStartTimeClick(final View v) {
        // The row is disabled only while the picker is built. It is re-enabled right after show(),
        // which returns without waiting for a choice.
        v.setEnabled(false);
        final TimePickerDialog.OnTimeSetListener listener = new StartTimeSetListener(this);
        // Refreshes startHour and startMinute from warningInfo so the picker, shown in 24-hour
        // mode, opens at the stored start time.
        loadStartTime();
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, listener, startHour, startMinute, true);
        timePickerDialog.show();
        v.setEnabled(true);
    }

    @OnClick(R.id.end_time_layout)
    public void onEndTimeClick(View v) {
        v.setEnabled(false);
        final TimePickerDialog.OnTimeSetListener listener = new EndTimeSetListener(this);
        v.setEnabled(true);
        loadEndTime();
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, listener, endHour, endMinute, true);
        timePickerDialog.show();

    }

    @OnClick(R.id.internal_time_layout)
    public void onIntervalClick(View v) {
        // alertDialog exists only after setupIntervalSpinner has run during initData.
        alertDialog.show();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_right_btn:
                // Disabled to block a double submit. onSaveClick re-enables it on a time error,
                // and WarningSaveListener.onFinished re-enables it after the request.
                v.setEnabled(false);
                onSaveClick();
                break;
            case R.id.header_left_btn:
                onBackClick();
                break;

        }
    }


    /**
     * Uses warningInfo.warningStartTime, or the reformatted default when it is empty, then splits
     * on ':' and parses parts 0 and 1. The stored time must therefore contain a colon.
     */
    public void loadStartTime() {
        String time = warningInfo.warningStartTime;
        if (TextUtils.isEmpty(time)) {
            time = defaultStartTime;
            time = StringUtils.reformatDate(time, CommonManager.TIME_FORMAT);
        }
        String[] t = time.split(":");
        startHour = StringUtils.toInt(t[0]);
        startMinute = StringUtils.toInt(t[1]);
    }

    /**
     * Same steps as loadStartTime, applied to the end time and the end fields.
     */
    public void loadEndTime() {
        String time = warningInfo.warningEndTime;
        if (TextUtils.isEmpty(time)) {
            time = defaultEndTime;
            time = StringUtils.reformatDate(time, CommonManager.TIME_FORMAT);
        }
        String[] t = time.split(":");
        endHour = StringUtils.toInt(t[0]);
        endMinute = StringUtils.toInt(t[1]);
    }

    /**
     * Same parsing as loadStartTime, but it returns the result as {hour, minute} instead of
     * setting fields. For example, "09:30" splits into "09" and "30", and each part goes through
     * StringUtils.toInt. An empty time is first replaced by defaultTime, reformatted.
     */
    public int[] parseTime(String time, String defaultTime) {
        String[] t;
        if (TextUtils.isEmpty(time)) {
            time = defaultTime;
            time = StringUtils.reformatDate(time, CommonManager.TIME_FORMAT);
        }
        t = time.split(":");
        int[] timeInt = new int[2];
        for (int loop = 0; loop < 2; loop++) {
            timeInt[loop] = StringUtils.toInt(t[loop]);
        }
        return timeInt;
    }


    private void onSaveClick() {
        // Checks only a non-empty start time. It compares start and end as text with compareTo, so
        // the check relies on both strings sharing the TIME_FORMAT layout. An equal or later start
        // blocks the save.
        if (!TextUtils.isEmpty(warningInfo.warningStartTime) && warningInfo.warningStartTime.compareTo(warningInfo.warningEndTime) >= 0) {
            showToast("开始时间不能等于或大于结束时间");
            //保存标题可点击
            titlebarView.rightBtn.setEnabled(true);
        } else {
            saveWarning();
        }
    }

    @Override
    protected void initData() {
        // These defaults give fillForm and the pickers valid values until the detail reply
        // arrives.
        warningInfo = new WarningInfo();
        warningInfo.warningContentTendency = TENDENCY_NONE;//0，表示预警类型无 默认
        warningInfo.warningIntervalTime = 30;
        warningInfo.weekendSendSwitch = 1;

        warningInfo.appSwitch = 1;
        warningInfo.warningStartTime = StringUtils.reformatDate(defaultStartTime, CommonManager.TIME_FORMAT);
        warningInfo.warningEndTime = StringUtils.reformatDate(defaultEndTime, CommonManager.TIME_FORMAT);
        nameText.setText("方案名称：" + warningMessage.warningName);

        intervalValues = getResources().getIntArray(R.array.warnning_interval_value);
        setupIntervalSpinner();
        // Listeners are attached before fillForm, so its setChecked calls write the same values
        // back into warningInfo before initialState is taken.
        weekendSwitch.setOnCheckedChangeListener(this);
        pushSwitch.setOnCheckedChangeListener(this);
                tendencyGroup.setOnCheckedChangeListener(this);

        // fillForm shows the defaults now, and loadWarning then requests the stored warning
        // asynchronously.
        fillForm();
        loadWarning();
    }

    public void fillForm() {
        nameText.setText("方案名称：" + warningInfo.warningName);
        // 预警类型
        for (int loop = 0; loop < tendencyGroup.getChildCount(); loop++) {
            // Selects the radio whose String tag equals the tendency number as text, so tendency 0
            // matches tag "0". Radios with a null tag are skipped.
            View radio = tendencyGroup.getChildAt(loop);
            if (radio instanceof RadioButton) {
                String val = (String) radio.getTag();
                if (val != null && val.equals(warningInfo.warningContentTendency + "")) {
                    ((RadioButton) radio).setChecked(true);
                    break;
                }
            }
        }
        // 预警开始结束时间
        setText(R.id.start_time, warningInfo.warningStartTime);
        setText(R.id.end_time, warningInfo.warningEndTime);

        // 预警频率
        for (int loop = 0; loop < intervalValues.length; loop++) {
            // No break here, so if a value repeats in intervalValues the last matching position is
            // selected. A value with no match leaves the selection unchanged.
            if (warningInfo.warningIntervalTime == intervalValues[loop]) {
                intervalSpinner.setSelection(loop);
            }
        }

        // Keeps the start and end hour and minute fields in step with the times just shown.
        loadStartTime();
        loadEndTime();

        // 预警开关
        pushSwitch.setChecked(warningInfo.appSwitch == 0);

        //周末预警开关
        weekendSwitch.setChecked(warningInfo.weekendSendSwitch == 0);

        // 初始条件
        initialState = serializeInfo();

    }


    public void setupIntervalSpinner() {
        intervalSpinner.setVisibility(View.VISIBLE);
        // Labels come from R.array.warnning_interval, and their positions index intervalValues in
        // IntervalSelectedListener.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.warnning_interval, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item_in);
        intervalSpinner.setAdapter(adapter);
        intervalSpinner.setOnItemSelectedListener(new IntervalSelectedListener(this));
        // The dialog lists the same labels as the spinner, so the chosen index is a valid spinner
        // position.
        alertDialog = new AlertDialog.Builder(context).setItems(R.array.warnning_interval, (dialog, which) -> intervalSpinner.setSelection(which)).create();
    }


    private void loadWarning() {

        // Passes userEncode, serialId and warningMessage.warningId as parameters to
        // UrlManager.buildUrl.
        final String[][] params = new String[][]{{"userEncode", UserManager.getUserEncode()}, {"serialId", SystemUtil.getCurrentUserId()}, {"warningId", warningMessage.warningId + ""}};
        String url = UrlManager.getInstance().buildUrl(Urls.warningDetailUrl, params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new WarningDetailListener(this));

        // Both the detail request and the save request carry the fragment class as their tag.
        request.setTag(getClass());
        Netroid.add(request);
    }


    private void saveWarning() {
        // Sends every editable field as text, with sameContentMergeSwitch always "1". warningId
        // comes from warningInfo, which holds the server's id only after the detail reply has
        // replaced the defaults.
        final String[][] params = new String[][]{{"userEncode", UserManager.getUserEncode()}, {"serialId", SystemUtil.getCurrentUserId()}, {"warningName", warningInfo.warningName}
                , {"warningStartTime", warningInfo.warningStartTime}, {"warningEndTime", warningInfo.warningEndTime}, {"warningIntervalTime", warningInfo.warningIntervalTime + ""},
                {"warningContentTendency", warningInfo.warningContentTendency + ""}, {"warningId", warningInfo.warningId + ""}, {"sameContentMergeSwitch", "1"},
                {"appSwitch", warningInfo.appSwitch + ""}, {"weekendSendSwitch", warningInfo.weekendSendSwitch + ""}};
        String url = UrlManager.getInstance().buildUrl(Urls.warningModifyUrl, params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new WarningSaveListener(this));

        request.setTag(getClass());
        Netroid.add(request);
    }


    /**
     * WarningInfo.toString() serves as the change fingerprint, so only the fields that toString
     * includes count as edits.
     */
    private String serializeInfo() {
        return warningInfo.toString();
    }

    private void showUnsavedDialog() {
        // The positive button leaves without saving. The negative button saves through the title
        // bar's Save button.
        AlertDialog alertDialog = CommonManager.createDialog("返回", "尚未保存，确定离开当前页面？");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new LeaveClickListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "保存", new SaveClickListener(this));
        alertDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Both switches store 0 when checked and 1 when unchecked, and fillForm reads them back
        // the same way. With the default appSwitch of 1, the push switch therefore shows
        // unchecked.
        if (id == R.id.weekend_send_switch) {
            warningInfo.weekendSendSwitch = isChecked ? 0 : 1;
        } else if (id == R.id.push_check)
            warningInfo.appSwitch = isChecked ? 0 : 1;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radio = (RadioButton) group.findViewById(checkedId);
        // The checked radio's tag is the tendency value, so tag "1" stores 1.
        warningInfo.warningContentTendency = StringUtils.toInt(radio.getTag());
    }

    private static class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
        final WarningSettingFragment fragment;

        StartTimeSetListener(WarningSettingFragment warningSettingFragment) {
            this.fragment = warningSettingFragment;
        }

        @Override
        public void onTimeSet(TimePicker tPicker, int hour, int minute) {
            // Picking 8:05 builds "8:5", which goes through StringUtils.reformatDate with
            // TIME_FORMAT before it is stored and shown.
            this.fragment.warningInfo.warningStartTime = StringUtils.reformatDate(hour + ":" + minute, CommonManager.TIME_FORMAT);
            this.fragment.setText(R.id.start_time, this.fragment.warningInfo.warningStartTime);
        }
    }

    private static class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
        final WarningSettingFragment fragment;

        EndTimeSetListener(WarningSettingFragment warningSettingFragment) {
            this.fragment = warningSettingFragment;
        }

        @Override
        public void onTimeSet(TimePicker tPicker, int hour, int minute) {
            this.fragment.warningInfo.warningEndTime = StringUtils.reformatDate(hour + ":" + minute, CommonManager.TIME_FORMAT);
            this.fragment.setText(R.id.end_time, this.fragment.warningInfo.warningEndTime);
        }
    }

    private static class IntervalSelectedListener implements AdapterView.OnItemSelectedListener {
        final WarningSettingFragment fragment;

        IntervalSelectedListener(WarningSettingFragment warningSettingFragment) {
            this.fragment = warningSettingFragment;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Maps the adapter position to its numeric value, so every spinner position must exist
            // in intervalValues.
            this.fragment.warningInfo.warningIntervalTime = this.fragment.intervalValues[position];
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private static class WarningDetailListener extends SimpleJsonObjectRequestListener<Root> {
        final WarningSettingFragment fragment;

        WarningDetailListener(WarningSettingFragment warningSettingFragment) {
            this.fragment = warningSettingFragment;
        }

        @Override
        public void onRootResult(Root root) {
            // Skips the update once the fragment is no longer attached to an activity.
            if (this.fragment.getActivity() != null) {
                // Enables the Save button when the load ends, as the two callbacks below also do.
                this.fragment.titlebarView.rightBtn.setEnabled(true);
                if (root.warning != null) {
                    // Replaces the working copy with the server's warning and refills the form,
                    // which also retakes initialState. If the reply has no warning, the defaults
                    // stay.
                    this.fragment.warningInfo = root.warning;
                    this.fragment.fillForm();
                }
            }
        }

        @Override
        public void onServerMessage(String message) {
            super.onServerMessage(message);
            this.fragment.titlebarView.rightBtn.setEnabled(true);
            this.fragment.showToast(message);
        }

        @Override
        public void onError(NetroidError error) {
            this.fragment.titlebarView.rightBtn.setEnabled(true);
            super.onError(error);
        }
    }

    private static class WarningSaveListener extends SimpleJsonObjectRequestListener<Root> {
        final WarningSettingFragment fragment;

        WarningSaveListener(WarningSettingFragment warningSettingFragment) {
            this.fragment = warningSettingFragment;
        }

        @Override
        public void onRootResult(Root root) {
            // Tells the caller the warning was saved.
            this.fragment.getActivity().setResult(Activity.RESULT_OK);
            this.fragment.finishWithAnimation();
        }

        @Override
        public void onServerMessage(String message) {
            super.onServerMessage(message);
            this.fragment.showToast(message);
        }

        @Override
        public void onError(NetroidError error) {
            super.onError(error);
        }

        @Override
        public void onFinished() {
            // Re-enables Save once the request ends, so a rejected or failed save can be tried
            // again.
            super.onFinished();
            this.fragment.titlebarView.rightBtn.setEnabled(true);
        }
    }

    private static class LeaveClickListener implements DialogInterface.OnClickListener {
        final WarningSettingFragment fragment;

        LeaveClickListener(WarningSettingFragment warningSettingFragment) {
            this.fragment = warningSettingFragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Edits are discarded.
            this.fragment.getActivity().setResult(Activity.RESULT_CANCELED);
            this.fragment.finishWithAnimation();
        }
    }

    private static class SaveClickListener implements DialogInterface.OnClickListener {
        final WarningSettingFragment fragment;

        SaveClickListener(WarningSettingFragment warningSettingFragment) {
            this.fragment = warningSettingFragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Reuses the title bar Save path, so the same time check and button disabling apply as
            // for a direct tap.
            this.fragment.titlebarView.rightBtn.performClick();
        }
    }
}
