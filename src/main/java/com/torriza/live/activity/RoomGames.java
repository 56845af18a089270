package com.torriza.live.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.activity.MainActivity;
import com.torriza.mobile.activity.fanslist.FansListActivity;
import com.torriza.mobile.activity.game.GameRuleActivity;
import com.torriza.mobile.activity.recharge.RechargeTypeActivity;
import com.torriza.mobile.activity.shop.ShopFragment;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.EggPrice;
import com.torriza.mobile.model.GameRule;
import com.torriza.mobile.model.GuessBallResult;
import com.torriza.mobile.model.HitEggResult;
import com.torriza.mobile.task.BeatEggCallback;
import com.torriza.mobile.task.BeatEggTask;
import com.torriza.mobile.task.EggPriceCallback;
import com.torriza.mobile.task.EggPriceTask;
import com.torriza.mobile.task.GameRuleCallback;
import com.torriza.mobile.task.GameRuleTask;
import com.torriza.mobile.task.GuessBallListener;
import com.torriza.mobile.task.GuessBallTask;
import com.torriza.mobile.task.GuessNumberListener;
import com.torriza.mobile.task.GuessNumberTask;
import com.torriza.mobile.task.UserPowerListener;
import com.torriza.mobile.task.UserPowerTask;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;

import java.util.List;

/**
 * The room's box menu (BoxMenuAdapter's entries) and its games: hit the egg, guess the balls,
 * guess the room's number. The games play for the signed-in user, with the session token.
 */
class RoomGames {

	/** The number game's rule (GameRuleTask's activity). */
	private static final String NUMBER_GAME = "1";
	private final ChatroomActivity room;

	RoomGames(ChatroomActivity room) {
		this.room = room;
	}

	/** 0 fans list, 1 shop, 2 hit egg, 3 guess ball, 4 recharge, 5 my page, 6 guess number. */
	void openBoxItem(int position) {
		// Entries 0, 1 and 4 need no user; every other entry first asks for a login.
		switch (position) {
		case 0:
			Intent fans = new Intent(room, FansListActivity.class);
			fans.putExtra("mHostInfo", room.roomInfo);
			room.startActivity(fans);
			return;
		case 1:
			// The shop is a page of the main screen.
			MainActivity main = (MainActivity) ActivityStack.findActivity(MainActivity.class);
			if (main != null) {
				main.switchContent(ShopFragment.class);
			}
			// The room closes even when the main screen is not found, so that the main screen,
			// with the shop on it, shows.
			room.finish();
			return;
		case 4:
			room.startActivity(new Intent(room, RechargeTypeActivity.class));
			return;
		}
		if (room.user == null) {
			room.showLogin();
			return;
		}
		switch (position) {
		case 2:
		case 3:
			loadGames(position == 2);
			break;
		case 5:
			ActivityStack.openUserInfoActivity(room, room.user.userAccount);
			break;
		case 6:
			loadGuessPower();
			break;
		}
	}

	private String token() {
		return UserUtils.getToken(room);
	}

	private void toast(int resId) {
		Toast.makeText(room, resId, Toast.LENGTH_SHORT).show();
	}

	private void openRule(String rule) {
		Intent intent = new Intent(room, GameRuleActivity.class);
		intent.putExtra("rule", rule);
		room.startActivity(intent);
	}

	/** The game's dialog: its text, the number fields it needs, and a rule link. */
	private View gameView(String info, int numbers, final String rule) {
		View view = LayoutInflater.from(room).inflate(R.layout.game_dialog, null);
		((TextView) view.findViewById(R.id.game_info)).setText(info);
		// 0 hides both number fields, 1 keeps only game_num1, and 2 keeps both.
		if (numbers < 2) {
			ViewUtils.hide(view.findViewById(R.id.game_num2));
		}
		if (numbers < 1) {
			ViewUtils.hide(view.findViewById(R.id.game_num1));
		}
		view.findViewById(R.id.game_rule_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null rule stands for the number game, whose rule is fetched only when the link
				// is tapped.
				if (rule != null) {
					openRule(rule);
				} else {
					loadNumberRule();
				}
			}
		});
		return view;
	}

	/** The gold the user has now, after a game. */
	private void keepGold(int gold) {
		// Callers must have a user. The saved copy is updated too, so other screens see the new
		// gold.
		room.user.userGold = gold;
		UserUtils.saveUser(room, room.user);
	}

	private void showResult(int titleId, String message) {
		new AlertDialog.Builder(room).setTitle(titleId).setMessage(message)
				.setPositiveButton(R.string.ok, null).show();
	}

	/** -55 goes to recharge; -31 to login; others are a failed game. */
	private void gameFailed(int errno) {
		if (errno == -55) {
			room.onGoldNotEnough();
		} else if (errno == -31) {
			room.showLogin();
		} else {
			toast(R.string.game_fail);
		}
	}

	/** The egg's price and both rules, then the egg or the ball game. */
	private void loadGames(final boolean egg) {
		new EggPriceTask().startTask(new EggPriceCallback() {
			@Override
			public void onSuccess(List<EggPrice> results, GameRule gameRule) {
				// The room can close while the request runs; no dialog is shown on a finishing
				// screen.
				if (room.isFinishing()) {
					return;
				}
				// One request serves both games. The egg uses the prices and eggRule, the ball
				// game uses chickenGameRule.
				if (egg) {
					showEgg(results, gameRule.eggRule);
				} else {
					showBall(gameRule.chickenGameRule);
				}
			}

			@Override
			public void onError(int errorCode) {
				toast(R.string.getdata_fail);
			}
		});
	}

	private void showEgg(List<EggPrice> prices, String rule) {
		// One price line per egg. An empty price list leaves the dialog text empty.
		String info = "";
		for (EggPrice price : prices) {
			info += room.getString(R.string.egg_price, price.gift_name, price.gift_gold);
		}
		new AlertDialog.Builder(room).setTitle(R.string.hit_egg)
				.setView(gameView(info, 0, rule))
				.setPositiveButton(R.string.hit_egg_go, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hitEgg();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	private void hitEgg() {
		new BeatEggTask().start(new BeatEggCallback() {
			@Override
			public void onSuccess(HitEggResult result) {
				keepGold(result.user_gold);
				showResult(R.string.hit_egg, result.bingoMsg);
			}

			@Override
			public void onFailure(int errno) {
				gameFailed(errno);
			}
		}, room.user.userAccount, token(), room.roomInfo.room_id);
	}

	private void showBall(String rule) {
		final View view = gameView(room.getString(R.string.guessball_info), 2, rule);
		new AlertDialog.Builder(room).setTitle(R.string.guessball).setView(view)
				.setPositiveButton(R.string.guess_go, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The fields' raw text is sent as it stands; the server judges it.
						guessBall(((EditText) view.findViewById(R.id.game_num1)).getText()
								.toString(), ((EditText) view.findViewById(R.id.game_num2))
								.getText().toString());
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	private void guessBall(String num1, String num2) {
		new GuessBallTask().start(new GuessBallListener() {
			@Override
			public void onSuccess(GuessBallResult result) {
				keepGold(result.user_gold);
				showResult(R.string.guessball, result.bingoMsg);
			}

			@Override
			public void onError(int errno) {
				gameFailed(errno);
			}
		}, room.user.userAccount, token(), room.roomInfo.room_id, num1, num2);
	}

	/** The guesses left today, then the number game when there is one. */
	private void loadGuessPower() {
		new UserPowerTask().start(new UserPowerListener() {
			@Override
			public void onPower(int power) {
				// A guess count of 0 or less gets a toast even if the room is closing; only the
				// dialog waits for a live screen.
				if (power <= 0) {
					toast(R.string.guess_none_left);
				} else if (!room.isFinishing()) {
					showGuessNumber(power);
				}
			}

			@Override
			public void onError(int errno) {
				gameFailed(errno);
			}
		}, token(), room.roomInfo.room_id);
	}

	private void showGuessNumber(int power) {
		final View view = gameView(room.getString(R.string.guess_number_info, power), 1, null);
		new AlertDialog.Builder(room).setTitle(R.string.guess_number).setView(view)
				.setPositiveButton(R.string.guess_go, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						guessNumber(((EditText) view.findViewById(R.id.game_num1)).getText()
								.toString());
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	private void guessNumber(String number) {
		new GuessNumberTask().start(new GuessNumberListener() {
			@Override
			public void onSuccess() {
				showResult(R.string.guess_number, room.getString(R.string.guess_right));
			}

			@Override
			public void onError(int errno) {
				// -71, -72 and -73 are the number game's own answers. Any other code goes through
				// gameFailed, so -55 and -31 still lead to recharge and login.
				if (errno == -71) {
					toast(R.string.guess_too_big);
				} else if (errno == -72) {
					toast(R.string.guess_too_small);
				} else if (errno == -73) {
					toast(R.string.guess_none_left);
				} else {
					gameFailed(errno);
				}
			}
		}, room.user.userAccount, token(), room.roomInfo.room_id, number);
	}

	private void loadNumberRule() {
		// NUMBER_GAME picks the number game's rule.
		new GameRuleTask().startTask(new GameRuleCallback() {
			@Override
			public void onSuccess(String result) {
				openRule(result);
			}

			@Override
			public void onError(int errorCode) {
				toast(R.string.getdata_fail);
			}
		}, token(), NUMBER_GAME);
	}
}
