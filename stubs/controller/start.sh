#!/bin/sh
# Starts the controller stand-in (ControllerStandIn.java) on a socat pty pair: the program sees
# the port $1 (default /dev/ttyUSB0), the stand-in answers as units $2... (default 1 to 6) on the
# other end. Stop it with Ctrl+C.
cd "$(dirname "$0")"
PORT=${1:-/dev/ttyUSB0}
[ $# -gt 0 ] && shift
END=/tmp/controller-stand-in.$$
socat pty,raw,echo=0,link="$PORT" pty,raw,echo=0,link="$END" &
SOCAT=$!
trap 'kill $SOCAT' EXIT INT TERM
while [ ! -e "$END" ]; do sleep 0.1; done
java ControllerStandIn.java "$END" units.txt ${@:-1 2 3 4 5 6}
