#!/bin/bash
# Starts the local XMPP server (prosody, with prosody.cfg.lua beside this script) in the
# background and waits until it answers on 127.0.0.1:5222. Its data, log, pid and TLS
# certificate go to $PROSODY_DIR (default /tmp/torriza-prosody). Stop it with:
#   kill "$(cat "${PROSODY_DIR:-/tmp/torriza-prosody}/prosody.pid")"
set -e
here=$(cd "$(dirname "$0")" && pwd)
PROSODY_DIR=${PROSODY_DIR:-/tmp/torriza-prosody}
export PROSODY_DIR
mkdir -p "$PROSODY_DIR/data"

if [ ! -f "$PROSODY_DIR/server.crt" ]; then
	openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=127.0.0.1" \
		-addext "subjectAltName=IP:127.0.0.1,DNS:127.0.0.1,DNS:localhost,DNS:conference.127.0.0.1,DNS:conference.localhost" \
		-keyout "$PROSODY_DIR/server.key" -out "$PROSODY_DIR/server.crt" 2>/dev/null
fi

if [ -f "$PROSODY_DIR/prosody.pid" ] && kill -0 "$(cat "$PROSODY_DIR/prosody.pid")" 2>/dev/null; then
	echo "prosody already running"
else
	nohup prosody --config "$here/prosody.cfg.lua" -F > "$PROSODY_DIR/stdout.log" 2>&1 &
	echo $! > "$PROSODY_DIR/prosody.pid"
fi

i=0
while ! (echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null; do
	i=$((i + 1))
	if [ $i -gt 100 ]; then
		echo "prosody did not start; see $PROSODY_DIR/prosody.log" >&2
		exit 1
	fi
	sleep 0.1
done
# The chat account of the stand-in server's seeded user (account = password, as the app logs in).
prosodyctl --config "$here/prosody.cfg.lua" register 13900000001 127.0.0.1 13900000001 \
	> /dev/null 2>&1 || true
echo "prosody answers on 127.0.0.1:5222"
