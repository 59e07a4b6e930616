/*
 * Shows a tendency selector: on construction it inflates its layout, binds the option group and
 * text views, and resizes each option. loadArguments then reads the keyword id and plan condition
 * from a Bundle and requests tendency statistics for them over Netroid. The request URL carries
 * the device serial id, the current user encode and the condition's time, tendency, sort, display,
 * merge and source settings.
 */
package com.jaltero.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.util.DimenUtils;
import com.personal.util.SystemUtil;
import com.wj.manager.PlanCondtion;
import com.wj.manager.UrlManager;
import com.wj.manager.UserManager;
import com.xd.wyq.R;
import com.jaltero.net.Netroid;
import com.jaltero.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.api.Urls;
import com.jaltero.yq.pojo.Root;

import java.util.List;

/**
 * 舆情倾向选择
 */
public class TendySelView extends FrameLayout {

    /**
     * ButterKnife.bind fills this field in initView, before the sizing loop reads it.
     */
    @Bind(R.id.tendy_sel_rgp)
    ViewGroup tendySelGroup;

    protected Context context;

    public RadioGroup radioGroup;

    PlanCondtion planCondition;

    public List<Button> buttons;

    @Bind(R.id.tv_content_tendcy_all)
    public TextView allTextView;

    @Bind(R.id.tv_content_tendcy_sensetive)
    public TextView sensitiveTextView;

    @Bind(R.id.tv_content_tendcy_nonsensetive)
    public TextView nonSensitiveTextView;

    /**
     * 关键字id
     */
    private String keywordId;

    public TendySelView(Context context) {
        super(context);
        initView(context);
    }

    public TendySelView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.tendy_sel_view, this, true));
        // Every child gets the same size, because getItemSize receives identical arguments,
        // including the child count, on each pass.
        for (int i = 0; i < tendySelGroup.getChildCount(); i++) {
            Point point = DimenUtils.getItemSize(getContext(), 20, 20, 30, tendySelGroup.getChildCount(), 1.0f);
            DimenUtils.setViewSize(tendySelGroup.getChildAt(i), point);
        }

    }

    /**
     * 加载数据
     */
    public void loadArguments(Bundle bundle) {
        // The Bundle must hold a Serializable under "planCondtion"; if it is missing,
        // planCondition is null and loadTendencyData throws on its first getter call.
        keywordId = bundle.getString("keywordId");
        planCondition = (PlanCondtion) bundle.getSerializable("planCondtion");
        loadTendencyData();
    }

    private void loadTendencyData() {
        // Each inner array is a name/value pair for buildUrl; the numeric getters become strings
        // by concatenation with "".
        String[][] params = { { "serialId", SystemUtil.getSerialId() }, { "userEncode", UserManager.getCurrentUserEncode() },
                { "keywordId", keywordId }, { "timeType", "" + planCondition.getSearchTimeQuantum() }, { "tendencyCondition",
                        "" + planCondition.getContentPropertySwitch() }, { "sortCondition", "" + planCondition.getSortType() },
                { "showCondition", "" + planCondition.getNewlstSelect() }, { "similarCondition",
                        "" + planCondition.getSameContentMergeSwitch() }, { "sourceCondition", "" + planCondition.getSourceWebType() } };
        String urlForRequest = UrlManager.getInstance().buildUrl(Urls.TENDENCY_STAT, params);
        JsonObjectRequest request = new JsonObjectRequest(urlForRequest, null, new SimpleJsonObjectRequestListener<Root>() {
            @Override
            public void onResult(Root root) {
                if (root.tendencyStatMap != null) {
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
            }
        });
        // The request is queued with high priority, and Netroid then hands the result to the
        // listener's onResult or onError.
        request.setPriority(Request.Priority.HIGH);
        Netroid.addRequest(request);
    }

}
