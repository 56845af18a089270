/*
 * Stand-in for the native VideoChat live-video player (cannot be had here): a player that takes a
 * stream address and a view to draw in, and reports to its listeners. With no video server to
 * reach, play() reports buffering and then an error (-1) to the error listeners, as a player
 * whose stream cannot be opened does; stop() and release() end it.
 */
package cn.videochat;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class VideoChat {

	public interface BufferingUpdateListener {
		void onBufferingBegin(VideoChat chat);

		void onBufferingComplete(VideoChat chat);

		void onBufferingUpdate(VideoChat chat, int progress);
	}

	public interface CompletionListener {
		void onCompletionListener(VideoChat chat);
	}

	public interface ErrorListener {
		boolean onError(VideoChat chat, int playError, int extra);
	}

	/** The view the video is drawn in. */
	public static class View extends SurfaceView {
		public View(Context context) {
			super(context);
		}
	}

	private final List<BufferingUpdateListener> bufferingListeners = new ArrayList<BufferingUpdateListener>();
	private final List<CompletionListener> completionListeners = new ArrayList<CompletionListener>();
	private final List<ErrorListener> errorListeners = new ArrayList<ErrorListener>();
	private View render;
	private String address;
	private boolean playing;

	public VideoChat(String host, int port, String key) {
	}

	public void addBufferingUpdateListener(BufferingUpdateListener listener) {
		bufferingListeners.add(listener);
	}

	public void addCompletionListener(CompletionListener listener) {
		completionListeners.add(listener);
	}

	public void addErrorListener(ErrorListener listener) {
		errorListeners.add(listener);
	}

	public void setRender(View render) {
		this.render = render;
	}

	public void setDataSource(String address, String nickname) {
		this.address = address;
	}

	public void play() {
		if (address == null || render == null) {
			return;
		}
		playing = true;
		for (BufferingUpdateListener listener : bufferingListeners) {
			listener.onBufferingBegin(this);
		}
		for (ErrorListener listener : errorListeners) {
			listener.onError(this, -1, 0);
		}
	}

	public void stop() {
		if (playing) {
			playing = false;
			for (CompletionListener listener : completionListeners) {
				listener.onCompletionListener(this);
			}
		}
	}

	public void release() {
		stop();
		render = null;
	}
}
