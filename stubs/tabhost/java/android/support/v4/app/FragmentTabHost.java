/*
 * Stand-in for support-v4's FragmentTabHost, which the served support-v4 (r7) lacks: a small
 * working replacement. Each tab is a fragment of a class; choosing a tab detaches the fragment of
 * the tab before and adds (the first time) or attaches the fragment of the tab chosen, in the
 * container given to setup.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private static final class TabInfo {
		final String tag;
		final Class<?> cls;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<?> cls, Bundle args) {
			this.tag = tag;
			this.cls = cls;
			this.args = args;
		}
	}

	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private Context context;
	private FragmentManager manager;
	private int containerId;
	private TabInfo lastTab;

	public FragmentTabHost(Context context) {
		super(context, null);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Gives the host its tab bar and (empty) TabHost content if the layout has none, and the
	 * fragments' manager and container.
	 */
	public void setup(Context context, FragmentManager manager, int containerId) {
		if (findViewById(android.R.id.tabs) == null) {
			LinearLayout frame = new LinearLayout(context);
			frame.setOrientation(LinearLayout.VERTICAL);
			TabWidget widget = new TabWidget(context);
			widget.setId(android.R.id.tabs);
			frame.addView(widget);
			FrameLayout content = new FrameLayout(context);
			content.setId(android.R.id.tabcontent);
			frame.addView(content, new LinearLayout.LayoutParams(0, 0));
			addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		super.setup();
		this.context = context;
		this.manager = manager;
		this.containerId = containerId;
		// A listener set later through setOnTabChangedListener replaces this one in this stub, so
		// fragments stop switching; the support-library class keeps its own listener and passes
		// changes on to the caller's.
		setOnTabChangedListener(this);
	}

	/** A tab that shows a fragment of that class, made with those arguments. */
	public void addTab(TabSpec spec, Class<?> cls, Bundle args) {
		spec.setContent(new TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return new View(context);
			}
		});
		TabInfo info = new TabInfo(spec.getTag(), cls, args);
		// A fragment kept from an earlier host (of the same manager) is shown again when its
		// tab is chosen, in this host's container.
		info.fragment = manager.findFragmentByTag(info.tag);
		if (info.fragment != null && !info.fragment.isDetached()) {
			manager.beginTransaction().detach(info.fragment).commit();
		}
		tabs.add(info);
		addTab(spec);
	}

	@Override
	public void onTabChanged(String tabId) {
		TabInfo newTab = null;
		for (TabInfo tab : tabs) {
			if (tab.tag.equals(tabId)) {
				newTab = tab;
			}
		}
		if (newTab == null || newTab == lastTab) {
			return;
		}
		FragmentTransaction transaction = manager.beginTransaction();
		if (lastTab != null && lastTab.fragment != null) {
			transaction.detach(lastTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(context, newTab.cls.getName(), newTab.args);
			transaction.add(containerId, newTab.fragment, newTab.tag);
		} else {
			transaction.attach(newTab.fragment);
		}
		lastTab = newTab;
		transaction.commit();
	}
}
