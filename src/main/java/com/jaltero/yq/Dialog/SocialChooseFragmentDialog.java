/*
 * Shows a frameless dialog with a grid of share targets and shares to whichever one the user taps.
 * newInstance copies the caller's extras into the fragment arguments, and those arguments must
 * carry a serializable ShareContent under the key "shareContent". onCreateView inflates the layout
 * and then calls setupShareList, which builds a ShareManager, gives it that content and fills the
 * grid from the manager's share list. A tap hands the item's share_media to the same manager and
 * closes the dialog.
 */
package com.jaltero.yq.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.xd.wyq.R;
import com.jaltero.social.ShareManager;
import com.jaltero.social.adapter.Share;
import com.jaltero.social.adapter.ShareContent;
import com.jaltero.social.adapter.SocialLitemAdapter;

public class SocialChooseFragmentDialog extends BaseDialogFragment {

	View rootView;
	
	public GridView shareGridView;
	
	ShareManager shareManager;
	
	public static SocialChooseFragmentDialog newInstance(Bundle extras){
		
		SocialChooseFragmentDialog dialog=new SocialChooseFragmentDialog();
		// A fresh bundle is always attached, so getArguments is never null in setupShareList; when
		// extras is null the "shareContent" lookup simply yields null.
		Bundle bundle=new Bundle();
		if(extras!=null){
			bundle.putAll(extras);
		}
		dialog.setArguments(bundle);
		return dialog;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.popup_dialog);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView=inflater.inflate(R.layout.jaltero_social_choose,container,false);
		// Runs inside onCreateView, before the fragment's view is placed into the dialog window,
		// because a window feature can only be requested before content is set.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
        return rootView;
	}
	
	public void initViews(){
		setupShareList();
		
	}
	
	public void setupShareList(){
		shareGridView = (GridView)rootView.findViewById(R.id.jaltero_social_choose_list);

		shareManager = new ShareManager(getActivity());

		// The cast assumes the caller stored a ShareContent under exactly this key; any other
		// serializable type there fails here with a ClassCastException.
		ShareContent shareContent=(ShareContent)getArguments().getSerializable("shareContent");
		shareManager.setShareContent(shareContent);
		
		SocialLitemAdapter socialLitemAdapter = new SocialLitemAdapter(getActivity(), shareManager.getShareList());

		shareGridView.setAdapter(socialLitemAdapter);

        shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Share item = (Share)parent.getItemAtPosition(position);
				shareManager.share(item.share_media);
				// The share call is made first, and only then is the dialog dismissed, so the
				// share starts even though the grid disappears.
				dismiss();
			}
		});
	}
	
}
