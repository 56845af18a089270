package com.torriza.mobile.activity.task;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.adapter.TaskAdapter;
import com.torriza.mobile.adapter.TaskRewardAdapter;
import com.torriza.mobile.callback.CompletionCallback;
import com.torriza.mobile.callback.StateCallback;
import com.torriza.mobile.callback.TaskListCallback;
import com.torriza.mobile.callback.TaskRewardCallback;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.Task;
import com.torriza.mobile.model.TaskReward;
import com.torriza.mobile.model.User;
import com.torriza.mobile.task.MissionRewardTask;
import com.torriza.mobile.task.MissionTask;
import com.torriza.mobile.task.UserRewardTask;
import com.torriza.mobile.task.UserSignTask;
import com.torriza.mobile.utils.UserUtils;

import java.util.ArrayList;

/**
 * Today's missions (the check-in among them) and their rewards. UserSignTask and UserRewardTask
 * hand every answer to onError with its errno, 0 when it was done.
 */
public class TaskActivity extends BaseActivity {

	private static final String CHECK_IN = "0001";
	private User user;
	private final ArrayList<Task> tasks = new ArrayList<Task>();
	private final ArrayList<TaskReward> rewards = new ArrayList<TaskReward>();
	private TaskAdapter taskAdapter;
	private TaskRewardAdapter rewardAdapter;
	private TextView remarkText;
	private TextView rewardTotalText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pushed here and removed in finish, so every exit through finish leaves the stack.
		ActivityStack.pushActivity(this);
		setContentView(R.layout.task_activity);
		user = UserUtils.getUser(this);
		// Every mission call needs userAccount, so without a user the screen closes before any
		// view or task is set up.
		if (user == null) {
			Toast.makeText(this, R.string.login_first, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		remarkText = (TextView) findViewById(R.id.task_remark);
		rewardTotalText = (TextView) findViewById(R.id.reward_total);
		findViewById(R.id.task_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		taskAdapter = new TaskAdapter(this, tasks, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's tag is read as an Integer index into tasks.
				doTask(tasks.get((Integer) v.getTag()));
			}
		});
		((ListView) findViewById(R.id.task_list)).setAdapter(taskAdapter);
		rewardAdapter = new TaskRewardAdapter(this, rewards, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is read as an Integer and sent as the reward's index.
				claimReward((Integer) v.getTag());
			}
		});
		((ListView) findViewById(R.id.reward_list)).setAdapter(rewardAdapter);
		load();
	}

	/** Reads the missions and the rewards again. */
	void load() {
		// Both lists are asked for at once; each answer refills its own list in place, and either
		// may arrive first.
		new MissionTask(new TaskListCallback() {
			@Override
			public void onSuccess(ArrayList<Task> list, String remark, String todayExp) {
				tasks.clear();
				// A null list leaves the missions empty.
				if (list != null) {
					tasks.addAll(list);
				}
				taskAdapter.notifyDataSetChanged();
				remarkText.setText(getString(R.string.task_remark, remark, todayExp));
			}

			@Override
			public void onError(int errorCode) {
				Toast.makeText(TaskActivity.this, R.string.getdata_fail, Toast.LENGTH_SHORT)
						.show();
			}
		}).execute(user.userAccount);
		new MissionRewardTask(new TaskRewardCallback() {
			@Override
			public void onSuccess(ArrayList<TaskReward> list, String total) {
				rewards.clear();
				if (list != null) {
					rewards.addAll(list);
				}
				rewardAdapter.notifyDataSetChanged();
				rewardTotalText.setText(getString(R.string.reward_total, total));
			}

			@Override
			public void onError(int errorCode) {
			}
		}).execute(user.userAccount);
	}

	/** The check-in is done here; the other missions are done in the rooms. */
	private void doTask(Task task) {
		// Any other mission closes this screen so it can be done elsewhere.
		if (!CHECK_IN.equals(task.api_id)) {
			finish();
			return;
		}
		new UserSignTask(new StateCallback() {
			@Override
			public void onFailure() {
				Toast.makeText(TaskActivity.this, R.string.getdata_fail, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onResult(int errorCode) {
				// 0 means the sign-in was done now; any other errno is shown as already signed.
				Toast.makeText(TaskActivity.this, errorCode == 0 ? R.string.sign_success
						: R.string.sign_already, Toast.LENGTH_SHORT).show();
				// Reloaded so the missions and rewards show the new state.
				load();
			}
		}).execute(user.userAccount);
	}

	private void claimReward(int index) {
		new UserRewardTask(new CompletionCallback() {
			@Override
			public void onFailure() {
				Toast.makeText(TaskActivity.this, R.string.getdata_fail, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onResult(int errorCode) {
				Toast.makeText(TaskActivity.this, errorCode == 0 ? R.string.reward_success
						: R.string.reward_fail, Toast.LENGTH_SHORT).show();
				// Reloaded so the claimed reward shows its new state.
				load();
			}
		}).execute(user.userAccount, String.valueOf(index));
	}

	/** A recharge may have finished a mission. */
	public void onRechargeFinished() {
		load();
	}

	@Override
	public void finish() {
		// Removed before the activity finishes, matching the push in onCreate.
		ActivityStack.removeActivity(this);
		super.finish();
	}
}
