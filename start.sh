#!/usr/bin/env bash
# The start: builds the app and runs its launcher under Robolectric against the server stand-in
# (which the run starts itself), printing what each screen shows until the live list.
# START_LOG=true also prints the app's own log.
set -e
cd "$(dirname "$0")"
mvn -B -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false -Dapp.args=-Dstart.log=${START_LOG:-false}
