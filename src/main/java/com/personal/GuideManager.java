package com.personal;

import android.app.Activity;
import android.graphics.Color;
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
        // #8f000000 is black at alpha 0x8f = 143/255, about 56% opaque.
        overlay = new Overlay()

                .a(Color.parseColor("#8f000000"))
                .a(false)
                .a(Overlay.Style.Rectangle);

        toolTip = new ToolTip()
                .b(this.activity.getResources().getColor(R.color.white))
                .a(this.activity.getResources().getColor(R.color.transparent))
                .a(true)
                .c(81);


        tourGuide = TourGuide.a(this.activity)
                .a(TourGuide.Technique.Click)
                .a((Pointer) null)
                .a(overlay);
    }

    /**
     * The same ToolTip is reused, so each call replaces the earlier title and description.
     */
    public GuideManager setToolTipText(String title,String describe) {
        this.tourGuide.a(toolTip.a(title).b(describe));
        return this;
    }

    /**
     * Returns this so the setters can be chained.
     */
    public GuideManager setTarget(View v){
        this.tourGuide.a(v);
        return this;
    }

    public GuideManager setOverlayClickListener(View.OnClickListener listener){
        this.overlay.a(listener);
        return this;
    }
}
