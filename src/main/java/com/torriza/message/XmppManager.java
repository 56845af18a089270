/*
 * Keeps one shared XMPP connection for the app in a static field, built from a single
 * configuration set up once in the static block, which also registers the packet parsers.
 * getConnection creates that connection on first use and connects it whenever it finds it
 * disconnected; buildJid and the login branch of joinRoom reach the server through it. joinRoom
 * joins a group chat room, or logs in when the connection is not yet authenticated. stopServices
 * tears the connection down through disconnect and puts a fresh unconnected instance in its place,
 * while a failed room join sets it to null so the next getConnection builds a new one.
 */
package com.torriza.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.torriza.message.service.IMChatService;
import com.torriza.message.service.IMContactService;
import com.torriza.mobile.chat.exception.NickNameConflictException;
import com.torriza.mobile.chat.exception.RoomForbiddenException;
import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;

import java.lang.reflect.Field;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.GroupChatInvitation;
import org.jivesoftware.smackx.PrivateDataManager;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.jivesoftware.smackx.packet.LastActivity;
import org.jivesoftware.smackx.packet.SharedGroupsInfo;
import org.jivesoftware.smackx.provider.MUCUserProvider;
import org.jivesoftware.smackx.provider.MessageEventProvider;
import org.jivesoftware.smackx.provider.RosterExchangeProvider;
import org.jivesoftware.smackx.provider.StreamInitiationProvider;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class XmppManager {

    private static XMPPConnection connection;
    private static String serverAddress = AppConfig.serverHost;
    private static int serverPort = 5222;
    private static ConnectionConfiguration connectionConfig;

    static {
        Connection.DEBUG_ENABLED = false;
        registerProviders(ProviderManager.getInstance());
        // Replies to requests, such as the room join in joinRoom, time out after 10,000 ms.
        SmackConfiguration.setPacketReplyTimeout(10000);
        SmackConfiguration.setLocalSocks5ProxyEnabled(true);
        // Subscription requests from other users are handed to the app to accept or reject rather
        // than being auto-accepted.
        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);

        // The host string also serves as the XMPP service name, and the port is fixed at 5222.
        connectionConfig = new ConnectionConfiguration(serverAddress, serverPort, serverAddress);
        connectionConfig.setTruststorePassword("changeit");
        connectionConfig.setReconnectionAllowed(true);
        // With SASL off, login uses the older non-SASL authentication.
        connectionConfig.setSASLAuthenticationEnabled(false);
        // No presence is sent at login, so the app must announce itself, as joinRoom does after
        // its own login.
        connectionConfig.setSendPresence(false);
        // Connecting fails unless the server offers TLS.
        connectionConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        connectionConfig.setDebuggerEnabled(false);
        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
    }

    /**
     * Turns an account into a bare JID on the service, replacing every '@' in the account with
     * "wpk", since '@' may not appear in a JID node; for example "ann@mail" becomes "annwpkmail@"
     * plus the service name. A null or empty account gives a JID with an empty node. Calling it
     * may create and connect the shared connection.
     */
    public static String buildJid(String account) {
        String username;
        if (!PinyinUtil.isNullOrEmpty(account)) {
            if (account.contains("@")) {
                username = account.replace("@", "wpk");
            } else {
                username = account;
            }
        } else {
            username = "";
        }
        return username + "@" + getConnection().getServiceName();
    }

    /**
     * Builds an unconnected connection from the shared configuration without storing it;
     * stopServices uses it to replace the static field.
     */
    public static XMPPConnection newConnection() {
        return new XMPPConnection(connectionConfig);
    }

    /**
     * Returns the joined room only when the connection is already authenticated. Otherwise it logs
     * in with the stored user's credentials, sends available presence and returns null, so the
     * caller must call again to actually join; with no stored user nothing happens and null comes
     * back as well.
     */
    public static MultiUserChat joinRoom(String roomName, String subdomain, String nickName, String
            pwd, Context context) throws RoomForbiddenException, NickNameConflictException, XMPPException {
        // An existing but dropped connection is reconnected first; a null one is left for
        // getConnection in the login branch to create.
        if (connection != null && !connection.isConnected()) {
            connection.connect();
        }
        MultiUserChat muc = null;
        if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
            muc = new MultiUserChat(connection, roomName + "@" + subdomain + "." + connection.getServiceName());
            DiscussionHistory dh = new DiscussionHistory();
            // At most the last 10 history messages are replayed on entry.
            dh.setMaxStanzas(10);
            try {
                muc.join(nickName, pwd, dh, SmackConfiguration.getPacketReplyTimeout());
            } catch (Exception e) {
                // A 409 or conflict error means the nickname is taken, and a 403 or forbidden
                // error means entry is refused; both are rethrown as the app's own exceptions and
                // keep the connection. Any other failure, including an XMPPException with no
                // error, disconnects, drops the shared connection so getConnection builds a new
                // one, and returns null.
                if (e instanceof XMPPException) {
                    XMPPError error = ((XMPPException) e).getXMPPError();
                    if (error == null) {
                    } else if (error.getCode() == 409
                            || "conflict".equals(error.getCondition())) {
                        throw new NickNameConflictException("nickName Same Error");
                    } else if (error.getCode() == 403
                            || "forbidden".equals(error.getCondition())) {
                        throw new RoomForbiddenException("forbid entry room Error");
                    }
                }
                disconnect(connection);
                connection = null;
                e.printStackTrace();
                return null;
            }
        } else {
            User user = UserUtils.getUser(context);
            if (user != null) {
                // The login name gets the same '@' to "wpk" rewrite as buildJid.
                String account = user.userAccount.replace("@", "wpk");
                // As in ChatLoginThread: accounts of type 2 and 3 have their own password.
                String password = "2".equals(user.userType) || "3".equals(user.userType)
                        ? user.userPassword : account;
                // A failed login throws XMPPException to the caller, so the presence below is sent
                // only after a successful login.
                getConnection().login(account, password);
                Presence presence = new Presence(Presence.Type.available);
                getConnection().sendPacket(presence);
            }
        }
        return muc;
    }

    /**
     * Disconnects the shared connection, if there is one, before stopping the two chat services.
     */
    public static void stopServices(Context context) {
        if (null != connection) {
            disconnect(connection);
            // A disconnected connection logs in again by itself as its last user when it
            // reconnects, so the next login gets a new one.
            connection = newConnection();
        }
        context.stopService(new Intent(context, IMChatService.class));
        context.stopService(new Intent(context, IMContactService.class));
    }

    /**
     * Disconnects, waiting on it for a while only: Smack 3.2.1's packet writer can miss the
     * wake-up of a disconnect, which then closes the reader, held by a read on the open socket,
     * before that socket. Closing the socket ends the read.
     */
    public static void disconnect(final XMPPConnection old) {
        // Smack's disconnect runs on its own thread so that this caller waits a bounded time
        // instead of blocking on it.
        Thread closing = new Thread("disconnect") {
            @Override
            public void run() {
                old.disconnect();
            }
        };
        closing.start();
        try {
            closing.join(2000);
            if (closing.isAlive()) {
                // If the disconnect is still stuck after 2 s, the private socket field is read by
                // reflection and closed, and the thread gets another 2 s; past that the method
                // returns anyway and the thread finishes on its own.
                Field socket = XMPPConnection.class.getDeclaredField("socket");
                socket.setAccessible(true);
                ((Socket) socket.get(old)).close();
                closing.join(2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each element name and namespace pair to the parser Smack uses for incoming IQ packets
     * and packet extensions; it runs once from the static block, before any connection exists.
     */
    public static void registerProviders(ProviderManager pm) {
        pm.addIQProvider("query", "jabber:iq:private", new PrivateDataManager.PrivateDataIQProvider());

        // The time and version IQ classes are loaded by name, so if one is absent from the library
        // its mapping is skipped silently instead of failing class setup.
        try {
            pm.addIQProvider("query", "jabber:iq:time", Class.forName("org.jivesoftware.smackx.packet.Time"));
        } catch (ClassNotFoundException ignored) {

        }
        pm.addExtensionProvider("html", "http://jabber.org/protocol/xhtml-im", new org.jivesoftware.smackx.provider.XHTMLExtensionProvider());

        pm.addExtensionProvider("x", "jabber:x:roster", new RosterExchangeProvider());

        pm.addExtensionProvider("x", "jabber:x:event", new MessageEventProvider());

        // Each chat state has its own element name in the shared namespace, so each one is
        // registered separately with the same parser.
        pm.addExtensionProvider("active", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
        pm.addExtensionProvider("composing", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
        pm.addExtensionProvider("paused", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
        pm.addExtensionProvider("inactive", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
        pm.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());

        pm.addIQProvider("si", "http://jabber.org/protocol/si", new StreamInitiationProvider());

        pm.addIQProvider("query", "http://jabber.org/protocol/bytestreams", new org.jivesoftware.smackx.bytestreams.socks5.provider.BytestreamsProvider());

        pm.addIQProvider("open", "http://jabber.org/protocol/ibb", new org.jivesoftware.smackx.bytestreams.ibb.provider.OpenIQProvider());
        pm.addIQProvider("close", "http://jabber.org/protocol/ibb", new org.jivesoftware.smackx.bytestreams.ibb.provider.CloseIQProvider());
        pm.addExtensionProvider("data", "http://jabber.org/protocol/ibb", new org.jivesoftware.smackx.bytestreams.ibb.provider.DataPacketProvider());
        pm.addExtensionProvider("x", "jabber:x:conference", new GroupChatInvitation.Provider());

        pm.addIQProvider("query", "http://jabber.org/protocol/disco#items", new org.jivesoftware.smackx.provider.DiscoverItemsProvider());

        pm.addIQProvider("query", "http://jabber.org/protocol/disco#info", new org.jivesoftware.smackx.provider.DiscoverInfoProvider());

        pm.addExtensionProvider("x", "jabber:x:data", new org.jivesoftware.smackx.provider.DataFormProvider());

        pm.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", new MUCUserProvider());

        pm.addIQProvider("query", "http://jabber.org/protocol/muc#admin", new org.jivesoftware.smackx.provider.MUCAdminProvider());
        pm.addIQProvider("query", "http://jabber.org/protocol/muc#owner", new org.jivesoftware.smackx.provider.MUCOwnerProvider());

        pm.addExtensionProvider("x", "jabber:x:delay", new org.jivesoftware.smackx.provider.DelayInformationProvider());

        try {
            pm.addIQProvider("query", "jabber:iq:version", Class.forName("org" + "" +
                    ".jivesoftware.smackx.packet.Version"));
        } catch (ClassNotFoundException ignored) {
        }

        pm.addIQProvider("vCard", "vcard-temp", new org.jivesoftware.smackx.provider.VCardProvider());

        pm.addIQProvider("offline", "http://jabber.org/protocol/offline", new org.jivesoftware.smackx.packet.OfflineMessageRequest.Provider());
        pm.addExtensionProvider("offline", "http://jabber.org/protocol/offline", new org.jivesoftware.smackx.packet.OfflineMessageInfo.Provider());

        pm.addIQProvider("query", "jabber:iq:last", new LastActivity.Provider());

        pm.addIQProvider("query", "jabber:iq:search", new org.jivesoftware.smackx.search.UserSearch.Provider());

        pm.addIQProvider("sharedgroup", "http://www.jivesoftware.org/protocol/sharedgroup",
                new SharedGroupsInfo.Provider());

        pm.addExtensionProvider("addresses", "http://jabber.org/protocol/address",
                new org.jivesoftware.smackx.provider.MultipleAddressesProvider());
    }

    /**
     * Returns the shared connection, creating it on first use and connecting it when it is not
     * connected. A failed connect is only printed, so the result may be unconnected and callers
     * must check isConnected; this method does not authenticate.
     */
    public static XMPPConnection getConnection() {
        if (connection == null) {
            initServiceDiscovery();
            try {
                connection = new XMPPConnection(connectionConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!connection.isConnected()) {
            try {
                connection.connect();
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        }
        return connection;
    }

    /**
     * Returns the shared connection as it stands, possibly null or disconnected, without creating
     * or connecting it.
     */
    public static XMPPConnection peekConnection() {
        return connection;
    }

    /**
     * Formats the current time as year-month-day and 24-hour hours:minutes:seconds in the default
     * zone; a new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTimeString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    // Loads the service discovery manager class so its static setup runs before a connection is made.
    private static void initServiceDiscovery() {
        try {
            Class.forName("org.jivesoftware.smackx.ServiceDiscoveryManager", true, XmppManager.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
