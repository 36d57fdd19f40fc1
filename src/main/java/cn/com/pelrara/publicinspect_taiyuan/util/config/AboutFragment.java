/*
 * Shows the About page. The view is inflated once in onCreate and returned by onCreateView, and
 * its back button pops the main activity's back stack. The button's label is the title of the
 * NavAction that addBackButton returns after the page's title is registered.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.R;

public class AboutFragment extends BaseFragment
{
	private ViewGroup contentView;

	public ViewGroup onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The superclass result is discarded and the view built in onCreate is returned, so
		// onCreate must run first.
		super.onCreateView(inflater, container, savedInstanceState);
		return this.contentView;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.contentView = ((ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.aboutfragment, null));

		Button backButton = (Button) this.contentView
				.findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AboutFragment.this.getMainActivity().popBackStack();
			}
		});

		String title = "关于";

		backButton.setText(getMainActivity().addBackButton(
				new NavAction(title, null)).title);
	}
}
