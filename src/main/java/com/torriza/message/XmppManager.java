package com.torriza.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.torriza.message.service.IMChatService;
import com.torriza.message.service.IMContactService;
import com.torriza.mobile.chat.exception.NickNameConflictException;
import com.torriza.mobile.chat.exception.RoomForbiddenException;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jivesoftware.a.aa;
import org.jivesoftware.a.ag;
import org.jivesoftware.a.ao;
import org.jivesoftware.a.ap;
import org.jivesoftware.a.aq;
import org.jivesoftware.a.c_2;
import org.jivesoftware.a.d.o;
import org.jivesoftware.a.d.q;
import org.jivesoftware.a.d.y;
import org.jivesoftware.a.f.c;
import org.jivesoftware.a.i_2;
import org.jivesoftware.a.m;
import org.jivesoftware.smackx.c.an;
import org.jivesoftware.smackx.c.b;
import org.jivesoftware.smackx.c.n;
import org.jivesoftware.smackx.d.g;
import org.jivesoftware.smackx.d.h;
import org.jivesoftware.smackx.d.k;
import org.jivesoftware.smackx.d.l;
import org.jivesoftware.smackx.f;
import org.jivesoftware.smackx.j;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class XmppManager {

    private static ap connection;
    private static String serverAddress = "203.0.113.10";
    private static int serverPort = 5222;
    private static c_2 connectionConfig;

    static {
        i_2.b = false;
        registerProviders(c.a());
        ao.a(10000);
        ao.a(true);
        aa.a(ag.manual);

        connectionConfig = new c_2(serverAddress, serverPort, serverAddress);
        connectionConfig.d("changeit");
        connectionConfig.d(true);
        connectionConfig.b(false);
        connectionConfig.e(false);
        connectionConfig.a(m.required);
        connectionConfig.c(false);
        aa.a(ag.manual);
    }

    public static String buildJid(String phone) {
        String username;
        if (!PinyinUtil.isNullOrEmpty(phone)) {
            if (phone.contains("@")) {
                username = phone.replace("@", "wpk");
            } else {
                username = phone;
            }
        } else {
            username = "";
        }
        return username + "@" + getConnection().b();
    }

    public static ap newConnection() {
        return new ap(connectionConfig);
    }

    public static MultiUserChat joinRoom(String roomName, String userName, String nickName, String
            pwd, Context context) throws RoomForbiddenException, NickNameConflictException, aq {
        if (connection != null && !connection.g()) {
            connection.B();
        }
        MultiUserChat muc = null;
        if (connection != null && connection.g() && connection.h()) {
            muc = new MultiUserChat(connection, roomName + "@" + userName + "." + connection.b());
            DiscussionHistory dh = new DiscussionHistory();
            dh.setMaxStanzas(10);
            try {
                muc.join(nickName, pwd, dh, ao.b());
            } catch (Exception pcke) {
                if (pcke instanceof aq) {
                    y exception = ((aq) pcke).a();
                    if (exception == null) {
                    } else if (exception.a() == 409) {
                        throw new NickNameConflictException("nickName Same Error");
                    } else if (exception.a() == 403) {
                        throw new RoomForbiddenException("forbid entry room Error");
                    }
                }
                connection = null;
                pcke.printStackTrace();
                return null;
            }
        } else {
            User user = UserUtils.getUser(context);
            if (user != null) {
                String exceptionUserName = user.userAccount.replace("@", "wpk");
                getConnection().a(exceptionUserName, exceptionUserName);
                o presence = new o(q.available);
                getConnection().a((org.jivesoftware.a.d.m) presence);
            }
        }
        return muc;
    }

    public static void stopServices(Context context) {
        if (null != connection) {
            connection.n();
        }
        context.stopService(new Intent(context, IMChatService.class));
        context.stopService(new Intent(context, IMContactService.class));
    }

    public static void registerProviders(c pm) {
        pm.a("query", "jabber:iq:private", new j());

        try {
            pm.a("query", "jabber:iq:time", Class.forName("org.jivesoftware.smackx.c.ar"));
        } catch (ClassNotFoundException ignored) {

        }
        pm.b("html", "http://jabber.org/protocol/xhtml-im", new org.jivesoftware.smackx.d.o());

        pm.b("x", "jabber:x:roster", new k());

        pm.b("x", "jabber:x:event", new h());

        pm.b("active", "http://jabber.org/protocol/chatstates", new b());
        pm.b("composing", "http://jabber.org/protocol/chatstates", new b());
        pm.b("paused", "http://jabber.org/protocol/chatstates", new b());
        pm.b("inactive", "http://jabber.org/protocol/chatstates", new b());
        pm.b("gone", "http://jabber.org/protocol/chatstates", new b());

        pm.a("si", "http://jabber.org/protocol/si", new l());

        pm.a("query", "http://jabber.org/protocol/bytestreams", new org.jivesoftware.smackx.a.b.b.a_2());

        pm.a("open", "http://jabber.org/protocol/ibb", new org.jivesoftware.smackx.a.a.b.c());
        pm.a("close", "http://jabber.org/protocol/ibb", new org.jivesoftware.smackx.a.a.b.a_2());
        pm.b("data", "http://jabber.org/protocol/ibb", new org.jivesoftware.smackx.a.a.b.b());
        pm.b("x", "jabber:x:conference", new f());

        pm.a("query", "http://jabber.org/protocol/disco#items", new org.jivesoftware.smackx.d.d());

        pm.a("query", "http://jabber.org/protocol/disco#info", new org.jivesoftware.smackx.d.c());

        pm.b("x", "jabber:x:data", new org.jivesoftware.smackx.d.a_2());

        pm.b("x", "http://jabber.org/protocol/muc#user", new g());

        pm.a("query", "http://jabber.org/protocol/muc#admin", new org.jivesoftware.smackx.d.e());
        pm.a("query", "http://jabber.org/protocol/muc#owner", new org.jivesoftware.smackx.d.f());

        pm.b("x", "jabber:x:delay", new org.jivesoftware.smackx.d.b());

        try {
            pm.a("query", "jabber:iq:version", Class.forName("org" + "" +
                    ".jivesoftware.smackx.c.bd"));
        } catch (ClassNotFoundException ignored) {
        }

        pm.a("vCard", "vcard-temp", new org.jivesoftware.smackx.d.m());

        pm.a("offline", "http://jabber.org/protocol/offline", new org.jivesoftware.smackx.c.aj());
        pm.b("offline", "http://jabber.org/protocol/offline", new org.jivesoftware.smackx.c.ag());

        pm.a("query", "jabber:iq:last", new n());

        pm.a("query", "jabber:iq:search", new org.jivesoftware.smackx.e.c());

        pm.a("sharedgroup", "http://www.jivesoftware.org/protocol/sharedgroup",
                new an());

        pm.b("addresses", "http://jabber.org/protocol/address",
                new org.jivesoftware.smackx.d.i());
    }

    public static ap getConnection() {
        if (connection == null) {
            initServiceDiscovery();
            try {
                connection = new ap(connectionConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!connection.g()) {
            try {
                connection.B();
            } catch (aq e) {
                e.printStackTrace();
            }
        }
        return connection;
    }

    public static ap peekConnection() {
        return connection;
    }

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
