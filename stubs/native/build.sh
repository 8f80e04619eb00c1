#!/usr/bin/env bash
# Builds each C stand-in in this folder into <out>/lib<name>.so (usage: build.sh <out> <java.home>).
set -e
out=$1; jh=$2
here=$(dirname "$0")
mkdir -p "$out"
for c in "$here"/*.c; do
  [ -e "$c" ] || continue
  n=$(basename "$c" .c)
  gcc -shared -fPIC -O1 -I"$jh/include" -I"$jh/include/linux" -o "$out/lib$n.so" "$c"
done
