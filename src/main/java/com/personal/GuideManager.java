/*
 * Builds one TourGuide setup per Activity: a dimmed rectangular overlay, a tooltip centered below
 * the target, and a click-driven guide with no pointer. The chained setters then fill in the text,
 * hook overlay clicks and start the guide on a view.
 */
package com.personal;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.xd.wyq.R;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

public class GuideManager {
    public TourGuide tourGuide;
    ToolTip toolTip;
    Activity activity;
    Overlay overlay;
    public GuideManager(Activity activity){
        this.activity=activity;
        // #8f000000 is ARGB: alpha 0x8f (143 of 255, about 56%) over black.
        overlay = new Overlay()

                .setBackgroundColor(Color.parseColor("#8f000000"))
                .disableClick(false)
                .setStyle(Overlay.Style.Rectangle);

        // The background is transparent, so only the white title and description show over the
        // dimmed overlay.
        toolTip = new ToolTip()
                .setTextColor(this.activity.getResources().getColor(R.color.white))
                .setBackgroundColor(this.activity.getResources().getColor(R.color.transparent))
                .setShadow(true)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);


        tourGuide = TourGuide.init(this.activity)
                .with(TourGuide.Technique.Click)
                .setPointer((Pointer) null)
                .setOverlay(overlay);
    }

    public GuideManager setToolTipText(String title,String describe) {
        this.tourGuide.setToolTip(toolTip.setTitle(title).setDescription(describe));
        return this;
    }

    /**
     * Starts the guide on v through playOn and returns this for chaining.
     */
    public GuideManager setTarget(View v){
        this.tourGuide.playOn(v);
        return this;
    }

    public GuideManager setOverlayClickListener(View.OnClickListener listener){
        this.overlay.setOnClickListener(listener);
        return this;
    }
}
