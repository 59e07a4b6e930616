/*
 * Shows a dialog of the app-wide keywords so the user can pick one to replace the keyword passed
 * under "keyword". onCreateView binds the views, reads that argument, loads the list and then sets
 * up the title bar and the RecyclerView adapter. Picking a row copies the picked keyword's
 * keywordId onto the passed keyword and sends it through CommonLoadNet.addKeyword. Only a root
 * result closes the dialog.
 */
package com.jaltero.yq.Dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.NetroidError;
import com.personal.adapter.MulTypeRVAdapter;
import com.personal.adapter.ViewHolder;
import com.xd.wyq.R;
import com.jaltero.lock.LockApplication;
import com.jaltero.widget.TitlebarView;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.OnCommonNetListnner;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.unit.ActivityUtil;

import java.util.List;

public class ReplaceKeywordFragmentDialog extends BaseDialogFragment {
	@Bind(R.id.list)
	RecyclerView recyclerView;
	@Bind(R.id.titlebar_view)
	TitlebarView titlebarView;
	List<KeywordInfo> keywords;
	MulTypeRVAdapter adapter;
	KeywordInfo keyword;

	
	/**
	 * With a null bundle no arguments are set, so getArguments returns null and readKeywordArg
	 * throws.
	 */
	public static ReplaceKeywordFragmentDialog newInstance(Bundle bundle){
		ReplaceKeywordFragmentDialog dialog=new ReplaceKeywordFragmentDialog();
		
		if(bundle!=null){
			dialog.setArguments(bundle);
		}
		
		return dialog;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.replace_keyword_dialog,
				container, false);

		ButterKnife.bind(this, view);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Lets a touch outside the dialog cancel it.
		getDialog().setCanceledOnTouchOutside(true);
		Window window = getDialog().getWindow();
		activityUtil=new ActivityUtil(getActivity(),view);
		// keyword must be read before the list is built, since the row click handler writes into
		// it.
		readKeywordArg();
		initViews();
		return view;

	}

	private void readKeywordArg() {
		keyword=(KeywordInfo)getArguments().getSerializable("keyword");
	}

	

	private void loadKeywords() {
		// The adapter is given whatever LockApplication returns here.
		keywords= LockApplication.getInstance().getKeywords();
	}

	

	private void setupViews() {
		titlebarView.showTextRes(titlebarView.centerTitle, R.string.replace);
		titlebarView.showTextRes(titlebarView.leftBtn, R.string.cancel);
		titlebarView.leftBtn.setOnClickListener(view -> onCancelClick(view));
		titlebarView.leftBtn.setTextColor(getResources().getColor(
				R.color.header_btn_text_white_s));
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

		
		adapter = new MulTypeRVAdapter<KeywordInfo>(getActivity(), keywords) {
			@Override
			public int getLayoutId(int viewType) {
				return R.layout.list_item_replace_keyword;
			}

			@Override
			public void convert(ViewHolder holder, KeywordInfo item) {
				setText(holder, R.id.title, item.keywordName);
				setImageResource(
						holder,
						R.id.tag_icon,
						item.keywordType == 2 ? R.drawable.round_little_orange
								: R.drawable.round_little_blue);
				setText(holder, R.id.sub_title,
						item.validEndDate + "到期");
				// This runs after the expiry text is set, so it overwrites it. For example, "X到期"
				// becomes "-" when remindFree is 1.
				if(item.remindFree==1){
					setText(holder, R.id.sub_title, "-");
				}
			}
		};
		recyclerView.setAdapter(adapter);
		// picking a keyword moves the current one onto its id and closes on success
		adapter.setItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				KeywordInfo keyword2=(KeywordInfo) adapter.getItem(position);
				// Only keywordId changes on the keyword from the arguments. Its other fields are
				// sent as they were read.
				keyword.keywordId=keyword2.keywordId;
				CommonLoadNet.addKeyword(keyword, view, new OnCommonNetListnner() {
					
					@Override
					public void onServerMessage(String responseString) {
						
					}
					
					@Override
					public void onRootResult(Root root) {
						// Server messages, network errors and finish are all ignored, so in those
						// cases the dialog stays open.
						getDialog().dismiss();
					}
					
					@Override
					public void onNetError(NetroidError error) {
						
					}
					
					@Override
					public void onFinished() {
						
					}
				}, getActivity());
			}
		});
	}

	private void onCancelClick(View view) {
		dismissDialog();
	}

	private void initViews() {
		loadKeywords();
		setupViews();
	}
}
