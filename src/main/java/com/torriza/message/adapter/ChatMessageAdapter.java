/*
 * Binds a list of chat messages to a ListView, one row per message, choosing a left or right
 * bubble layout from each message's msgType. Each row is then filled according to the message's
 * content type: emoji text, a video's first frame, or a location shown as a static map with an
 * address. Image and address lookups go through loaders that either return a cached result at once
 * or call back later through the small callback classes, which fill the captured view. A resolved
 * address is also saved back into its message through the shared message store. refresh scrolls to
 * the newest row, and recycle frees the shared placeholder.
 */
package com.torriza.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.message.image.BackgroundExecutor;
import com.torriza.message.image.ImageLoader;
import com.torriza.message.image.MessageUtils;
import com.torriza.message.model.ChatContact;
import com.torriza.mobile.database.MessageCountStore;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.EmojiParser;
import com.torriza.mobile.utils.FirstFrameLoader;
import com.torriza.mobile.utils.MediaUtils;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.ViewUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ChatMessageAdapter extends BaseAdapter {
    private Context context;
    private List<ChatContact> messages;
    private View.OnClickListener clickListener;
    private LayoutInflater inflater;
    private ImageLoader mapImageLoader;
    private FirstFrameLoader firstFrameLoader;
    private BackgroundExecutor geoAddressLoader;
    private FinalBitmap bitmapLoader;
    private ListView listView;
    private Bitmap placeholderBitmap;
    private String headUrl;
    private EmojiParser emojiParser;
    /**
     * Package-private so that TranslationCallback can save a message whose address it has
     * resolved.
     */
    MessageCountStore messageStore;

    /**
     * Base request for the static map image at a fixed size and zoom; bindLocation appends the
     * center and marker points, then markerSuffix.
     */
    private static String staticMapUrl = "http://api.map.baidu.com/staticimage?width=330&height=210&zoom=18";
    private static String markerSuffix = "&markerStyles=l,A,#FF0000";

    public ChatMessageAdapter(Context context, ListView listView,
                              MessageCountStore messageStore,
                              String headUrl,
                              List<ChatContact> messages, View.OnClickListener clickListener,
                              FinalBitmap bitmapLoader) {
        this.context = context;
        this.listView = listView;
        this.messageStore = messageStore;
        this.headUrl = headUrl;
        this.messages = messages;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
        // Map images are cached under imageCache/im/ and video first frames under
        // imageCache/firstFrame/ in the app's cache path.
        String cacheDirectory = MediaUtils.getCacheFilePath(context, "imageCache/im/");
        firstFrameLoader = FirstFrameLoader.create(MediaUtils.getCacheFilePath(context, "imageCache/firstFrame/"));
        this.mapImageLoader = ImageLoader.getInstance(cacheDirectory);
        this.geoAddressLoader = new BackgroundExecutor();
        this.bitmapLoader = bitmapLoader;
        this.emojiParser = EmojiParser.getInstance(context);
    }

    /**
     * The placeholder is decoded once and shown both while the avatar loads and if the load fails;
     * recycle frees it, and the next call decodes it again.
     */
    private void loadHeader(ImageView headImageView, String headImg) {
        if (placeholderBitmap == null) {
            placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dynamic_header_img);
        }
        bitmapLoader.display(headImageView, headImg, placeholderBitmap, placeholderBitmap);
    }

    /**
     * Builds the map URL from the message's stored address and shows the cached map image, or a
     * placeholder until ImageViewCallback delivers it; the message id is passed along with the
     * URL.
     */
    private void bindLocation(TextView contentView, ImageView imageView, ChatContact entity) {
        double[] location = MessageUtils.parseLocation(entity.address);
        // Element 1 of the parsed pair goes first, so a result {a, b} yields "b,a" as both the map
        // center and the marker.
        String points = location[1] + "," + location[0];
        String imageUrl = staticMapUrl + "&center=" + points + "&markers=" + points + markerSuffix;

        Drawable locationImage = this.mapImageLoader.loadDrawable(imageUrl, entity.id, new ImageViewCallback(this,imageView));
        if (locationImage == null) {
            imageView.setImageResource(R.drawable.video_load_heng);
        } else {
            imageView.setImageDrawable(locationImage);
        }

        // Without stored address text, the row shows a loading message while a background lookup
        // resolves an address; TranslationCallback then writes it into the message and saves it,
        // so later binds of that message take the else branch.
        if (PinyinUtil.isNullOrEmpty(entity.content)) {
            contentView.setText("正在载入...");
            this.geoAddressLoader.execute(location, new TranslationCallback(this,contentView, entity));
        } else {
            contentView.setText(entity.content);
        }
    }

    private void loadFirstFrame(ImageView thumbnailView, String filePath) {
        Drawable frame = this.firstFrameLoader.load(filePath, new AdapterImageCallback(this));
        if (frame == null) {
            thumbnailView.setImageResource(R.drawable.video_load_heng);
        } else {
            thumbnailView.setImageDrawable(frame);
        }
    }

    /**
     * Call after changing the list: it redraws the rows and selects the last one so that the
     * newest message is in view.
     */
    public void refresh() {
        notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    /**
     * Frees the avatar placeholder; call it once the list is no longer shown. Rows bound
     * afterwards decode it again.
     */
    public void recycle() {
        if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
            placeholderBitmap.recycle();
            placeholderBitmap = null;
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids, so an id does not stay with its message when messages are
        // inserted.
        return i;
    }

    /**
     * msgType 1 uses the left layout (type 0) and every other value the right one (type 1),
     * matching the two layouts inflated in getView, so a recycled row always has the layout its
     * message needs.
     */
    @Override
    public int getItemViewType(int position) {
        ChatContact msg = messages.get(position);
        if (msg.msgType == 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView;

        final ChatContact chatRecordBean = messages.get(position);
        int type = chatRecordBean.msgType;

        // A new row is inflated only when the list has none to recycle; because of
        // getItemViewType, a recycled row already has this message's layout and holder.
        if (convertView == null) {
            if (type == 1) {
                itemView = inflater.inflate(R.layout.ui_chatting_item_msg_text_left, null);
            } else {
                itemView = inflater.inflate(R.layout.ui_chatting_item_msg_text_right, null);
            }
            viewHolder = new ViewHolder();
            viewHolder.tvSendTime = (TextView) itemView.findViewById(R.id.tv_sendtime);
            viewHolder.ivUserHead = (ImageView) itemView.findViewById(R.id.iv_userhead);
            viewHolder.tvUserName = (TextView) itemView.findViewById(R.id.tv_username);
            viewHolder.tvContent = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            viewHolder.ivPicContent = (ImageView) itemView.findViewById(R.id.pic_chatcontent);
            viewHolder.tvState = (TextView) itemView.findViewById(R.id.to_state);
            viewHolder.msgType = type;
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
        }

        // Only left-side rows load an avatar, taken from the message's own URL or, if that is
        // empty, from the adapter's headUrl.
        if (type == 1) {
            if (!PinyinUtil.isNullOrEmpty(chatRecordBean.headerUrl)) {
                loadHeader(viewHolder.ivUserHead, chatRecordBean.headerUrl);
            } else {
                loadHeader(viewHolder.ivUserHead, headUrl);
            }
        }

        viewHolder.tvSendTime.setText(chatRecordBean.time);
        // The send time shows on the first row and on any row whose time MessageUtils finds one
        // minute apart from the previous row's; otherwise it is hidden, so close messages share
        // one time label.
        if (position == 0) {
            ViewUtils.show(viewHolder.tvSendTime);
        } else {
            String lastMessageTime = messages.get(position-1).time;
            if (MessageUtils.isOneMinuteApart(lastMessageTime, chatRecordBean.time)) {
                ViewUtils.show(viewHolder.tvSendTime);
            } else {
                ViewUtils.hide(viewHolder.tvSendTime);
            }
        }

        // The type field picks the content: 0 is text with emoji parsed into a spannable, 2 is a
        // video whose first-frame file name is derived from the content with "cif", and 3 is a
        // location; other values leave the row's content views as they were.
        switch (chatRecordBean.type) {
            case 0:
                viewHolder.tvContent.setText(emojiParser.toSpannable(chatRecordBean.content, context));
                ViewUtils.show(viewHolder.tvContent);
                ViewUtils.hide(viewHolder.ivPicContent);
                break;

            case 2:
                String firstFramePath = MediaUtils.buildThumbnailName(chatRecordBean.content, "cif");

                ViewUtils.hide(viewHolder.tvContent);
                ViewUtils.show(viewHolder.ivPicContent);
                // Until the frame is cached the placeholder shows; the load callback does not
                // update the view, so the frame appears on a later bind.
                loadFirstFrame(viewHolder.ivPicContent, firstFramePath);
                break;

            case 3:
                ViewUtils.show(viewHolder.tvContent);
                bindLocation(viewHolder.tvContent, viewHolder.ivPicContent, chatRecordBean);
                ViewUtils.show(viewHolder.ivPicContent);
                break;

            default:
                break;
        }

        // The position tag lets the shared click listener tell which message's picture was tapped.
        viewHolder.ivPicContent.setTag(position);
        viewHolder.ivPicContent.setOnClickListener(clickListener);

        return itemView;
    }
}
