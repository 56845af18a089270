-- Local XMPP server for the app's chat (Debian's prosody), on loopback only; start.sh runs it.
-- The app's XMPP domain is its server host (AppConfig.serverHost, 127.0.0.1 in runs and tests):
-- users are <account>@127.0.0.1 and chat rooms are <room>@conference.127.0.0.1. The domain
-- "localhost" with conference.localhost is served too, for plain Smack clients.
-- Data, log, pid and the TLS certificate live in $PROSODY_DIR (start.sh makes it).

local dir = ENV_PROSODY_DIR or "/tmp/torriza-prosody"

run_as_root = true
pidfile = dir .. "/prosody.pid"
data_path = dir .. "/data"
log = { info = dir .. "/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_disabled = { "s2s" }
modules_enabled = { "roster"; "saslauth"; "legacyauth"; "tls"; "disco"; "private"; "vcard";
	"register"; "ping"; "time"; "version"; "lastactivity" }

-- The app asks for TLS; it logs in with the legacy (non-SASL) login over it.
certificates = dir
ssl = { key = dir .. "/server.key"; certificate = dir .. "/server.crt" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
allow_registration = true

VirtualHost "127.0.0.1"
Component "conference.127.0.0.1" "muc"

VirtualHost "localhost"
Component "conference.localhost" "muc"
