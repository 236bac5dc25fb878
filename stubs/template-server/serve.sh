#!/bin/sh
# Stand-in for the template content server: the app's Data/<Category>.txt files name template videos at
# http://localhost:8089/<Category>_<id>.mp4 (and a _tiny preview of each). This script makes a plain placeholder
# clip for each of them with ffmpeg (a solid colour, 3 seconds, 1280x720; previews 320x180) and serves the folder
# on localhost:8089 with Python's http.server. Usage: sh stubs/template-server/serve.sh
set -e
here=$(cd "$(dirname "$0")" && pwd)
data="$here/../../src/main/assets/Data"
clips="$here/clips"
mkdir -p "$clips"
colours="0x1E88E5 0xE53935 0xFB8C00 0x43A047 0x8E24AA 0x00ACC1"
i=0
for url in $(grep -ho 'http://localhost:8089/[^"]*_tiny\.mp4' "$data"/*.txt); do
    name=$(basename "$url" _tiny.mp4)
    set -- $colours; shift $((i % 6)); colour=$1; i=$((i + 1))
    [ -f "$clips/$name.mp4" ] || ffmpeg -loglevel error -y -f lavfi -i "color=c=$colour:s=1280x720:d=3:r=25" \
        -pix_fmt yuv420p "$clips/$name.mp4"
    [ -f "$clips/${name}_tiny.mp4" ] || ffmpeg -loglevel error -y -f lavfi -i "color=c=$colour:s=320x180:d=3:r=25" \
        -pix_fmt yuv420p "$clips/${name}_tiny.mp4"
done
echo "serving $clips on http://localhost:8089/"
cd "$clips" && exec python3 -m http.server 8089 --bind 127.0.0.1
