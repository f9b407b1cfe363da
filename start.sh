#!/usr/bin/env bash
# Starts the backend stand-in on a free local port, points the app at it (cms.server) and launches LoadingActivity
# under Robolectric, printing each screen it reaches. Pass --sign-in to sign in as the stand-in's demo consultant.
set -euo pipefail
cd "$(dirname "$0")"
SIGNIN=false; [ "${1:-}" = "--sign-in" ] && SIGNIN=true
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dcms.signIn=$SIGNIN -DtrimStackTrace=false
