/*
 * Drop-down panel for choosing a main type and, when a per-type list is present, a sub-type.
 * newInstance passes a two-element position that onCreateView uses as the title's left and top
 * margins. The host must call setScrollView before the view is created and setChooseText before
 * any item is tapped. The main list reads AppConfig.skippedItems maps with name and id entries.
 * The sub list reads AppConfig.failedItems lists indexed by main position. Picking an item updates
 * both texts and closes the panel, and the fragment then pops itself off the back stack.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.report.adapter.DataAdapter;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.InnerListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectFragment extends Fragment implements View.OnClickListener {
	private InnerListView menuListView;
	private InnerListView subjectListView;

	/**
	 * When true, tapping a main type refreshes the sub-type list instead of closing the panel.
	 */
	boolean subMode = false;// 默认主类
	TextView chooseText;
	TextView titleText;
	DataAdapter menuAdapter;

	DataAdapter subjectAdapter;
	ScrollView scrollView;
	View lampView;
	View listLayout;
	private View titleLayout;

	/**
	 * 记录选择判断主类型的item位置
	 */
	int selectedMenuPos;

	/**
	 * 记录选择判断子类型的item位置
	 */
	int subPos;

	/**
	 * Screen position as {left, top}; it stays null unless the arguments held an array of exactly
	 * two ints.
	 */
	private int[] location;

	public static SelectFragment newInstance(int[] loCation) {
		SelectFragment selectFragment = new SelectFragment();
		Bundle bundle = new Bundle();
		bundle.putIntArray("LOCATION", loCation);
		selectFragment.setArguments(bundle);
		return selectFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			int[] loCation = bundle.getIntArray("LOCATION");
			// Only a two-element array is kept, because onCreateView indexes location[0] and
			// location[1].
			if (loCation != null && loCation.length == 2) {
				location = loCation;
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.select_choice, container, false);
		AppConfig.failedItems = null;
		lampView = view.findViewById(R.id.v_lamp);
		titleText = (TextView) view.findViewById(R.id.tv_title);
		menuListView = (InnerListView) view.findViewById(R.id.lv_menu);
		// scrollView must already be set through setScrollView, since it is handed to the list
		// views here.
		menuListView.setScrollView(scrollView);
		subjectListView = (InnerListView) view.findViewById(R.id.lv_subject);
		subjectListView.setScrollView(scrollView);
		subjectListView.setVisibility(View.GONE);
		titleLayout = view.findViewById(R.id.ll_title_sp);
		listLayout = view.findViewById(R.id.ll_lv_sp);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout
				.getLayoutParams();
		// Positions the title bar at the given location; {40, 120} gives a 40-pixel left margin
		// and a 120-pixel top margin.
		params.leftMargin = location[0];
		params.topMargin = location[1];
		titleLayout.setLayoutParams(params);
		titleLayout.setOnClickListener(this);
		lampView.setOnClickListener(this);
		menuAdapter = new DataAdapter(getActivity().getBaseContext());
		menuAdapter.setMapData(AppConfig.skippedItems);
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				menuAdapter.checked(position);
				// The tapped main position is stored first, because getSubjects and the name
				// lookups below index by selectedMenuPos.
				selectedMenuPos = position;
				if (subMode) {
					subjectAdapter.setData(getSubjects());
					subjectAdapter.notifyDataSetChanged();
				} else {
					titleText
							.setText((String) ((Map) AppConfig.skippedItems.get(
									selectedMenuPos)).get("name"));
					chooseText
							.setText((String) ((Map) AppConfig.skippedItems.get(
									selectedMenuPos)).get("name"));
					// The id is forwarded only if the host activity implements SubTypeListener;
					// otherwise only the texts change.
					if (getActivity() instanceof SubTypeListener) {
						((SubTypeListener) getActivity())
								.setSubTypeId((String) ((Map) AppConfig.skippedItems
										.get(selectedMenuPos)).get("id"));
					}
					hidePanel();
				}
			}
		});

		// 匹配到了子类型
		if (AppConfig.failedItems != null) {
			subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					subPos = position;
					// The text is read as failedItems[selectedMenuPos][subPos]; main position 2
					// and row 0 give the first entry of the third list.
					titleText.setText((CharSequence) ((List) AppConfig.failedItems.get(
							selectedMenuPos)).get(subPos));
					chooseText.setText((CharSequence) ((List) AppConfig.failedItems.get(
							selectedMenuPos)).get(subPos));
					hidePanel();
				}
			});
			subjectAdapter = new DataAdapter(getActivity().getBaseContext());
			subjectAdapter.checked(-1);
			subjectAdapter.setData(getSubjects());
			subjectListView.setAdapter(subjectAdapter);
		}
		return view;
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public void setChooseText(TextView chooseText) {
		this.chooseText = chooseText;
	}

	public int getSubPos() {
		return subPos;
	}

	/**
	 * Returns the failedItems entry for the current main position, so failedItems must be
	 * non-null.
	 */
	@Deprecated
	final List getSubjects() {
		List _list = new ArrayList();
		_list = (List) AppConfig.failedItems.get(selectedMenuPos);
		return _list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on either the lamp view or the title bar closes the panel.
		case R.id.v_lamp:
		case R.id.ll_title_sp:
			hidePanel();
			break;
		default:
			break;
		}
	}

	/**
	 * Plays the fade-in and slide-in on every resume, not only the first.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Animation alphaAnim = AnimationUtils.loadAnimation(getActivity()
				.getBaseContext(), R.anim.fade_in);
		lampView.startAnimation(alphaAnim);
		Animation anim = AnimationUtils.loadAnimation(getActivity()
				.getBaseContext(), R.anim.popupwindow_slide_in_from_top);
		listLayout.startAnimation(anim);
	}

	/**
	 * Starts the hide animation and always returns true, so the caller can treat the back press as
	 * handled. The back-stack pop happens when the animation ends.
	 */
	public boolean onBackPressed() {
		hidePanel();
		return true;
	}

	/**
	 * Fades the lamp view out and slides the list up. PopBackAnimationListener pops the back stack
	 * once the slide finishes.
	 */
	final void hidePanel() {
		Animation alphaAnim = AnimationUtils.loadAnimation(getActivity()
				.getBaseContext(), R.anim.fade_out);
		lampView.startAnimation(alphaAnim);
		Animation anim = AnimationUtils.loadAnimation(getActivity()
				.getBaseContext(), R.anim.popupwindow_slide_out_to_top);
		anim.setAnimationListener(new PopBackAnimationListener(this));
		listLayout.startAnimation(anim);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
