#!/bin/bash
# Copies the listed app sources into the build dir, explodes the AARs (classes onto the class path), and runs
# Debian's aapt (v1) for R.java and the resource apk that Robolectric reads.
# Usage: android-prep.sh BUILD_DIR ["SOURCE LIST"]; without a list it reads <app.sources> from pom.xml (the list is
# longer than one program argument may be); EXTRA_SOURCES (environment) adds more paths for a trial build.
set -euo pipefail
T=$(realpath -m "${1:-target}")
SOURCES="${2:-$(sed -n '/<app.sources>/,/<\/app.sources>/p' pom.xml | grep -v 'app.sources>')} ${EXTRA_SOURCES:-}"
FW=/usr/share/android-framework-res/framework-res.apk
PKG=com.dravator.basic
rm -rf "$T/aars" "$T/app-src"; mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/app-src"

# the built sources: only what the list names
for s in $SOURCES; do
  # Maven's property interpolation turns the "$$" of generated class file names into "$"
  [ -e "src/main/java/$s" ] || s=${s//\$/\$\$}
  src="src/main/java/$s"
  [ -e "$src" ] || { echo "android-prep: no such source: $src" >&2; exit 1; }
  (cd src/main/java && find "$s" -type f \( -name '*.java' -o -name '*.kt' \) -print0 | xargs -0 -r cp --parents -t "$T/app-src")
done

resargs=(-S src/main/res); pkgs=()
for scope in main classes-only test; do
  dest="$T/classes"; [ $scope = test ] && dest="$T/test-classes"
  for aar in "$T"/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aars/$(basename "$aar" .aar)"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest" -x "META-INF/*.SF" "META-INF/*.RSA" "META-INF/*.DSA" "META-INF/*.EC" 2>/dev/null || unzip -q -o "$j" -d "$dest" 2>/dev/null || true; fi
    done
    if [ "$(basename "$aar")" = "com.alibaba.arouter-api-1.5.2.aar" ]; then
      python3 "$(dirname "$0")/jetify.py" "$dest/com/alibaba/android/arouter/launcher/_ARouter.class" \
        android/support/v4/app/Fragment=androidx/fragment/app/Fragment
    fi
    case "$(basename "$aar")" in io.github.scwang90.*)
      # SmartRefreshLayout's AARs are written against the support library: renamed to AndroidX as Jetifier does
      grep -rl --include='*.class' 'android/support/' "$dest/com/scwang" 2>/dev/null | while read -r c; do
        python3 "$(dirname "$0")/jetify.py" "$c" android/support/annotation/=androidx/annotation/ \
          android/support/v4/view/ViewPager=androidx/viewpager/widget/ViewPager android/support/v4/view/=androidx/core/view/ \
          android/support/v4/widget/NestedScrollView=androidx/core/widget/NestedScrollView \
          android/support/v4/content/=androidx/core/content/ android/support/v4/app/=androidx/fragment/app/ \
          android/support/v7/widget/RecyclerView=androidx/recyclerview/widget/RecyclerView \
          android/support/design/widget/AppBarLayout=com/google/android/material/appbar/AppBarLayout \
          android/support/design/widget/CoordinatorLayout=androidx/coordinatorlayout/widget/CoordinatorLayout
      done || true;;
    esac
    case "$(basename "$aar")" in com.prolificinteractive.*)
      # material-calendarview is written against the support library too (its own BetterViewPager included)
      grep -rl --include='*.class' 'android/support/' "$dest/com/prolificinteractive" "$dest/android/support/v4/view/BetterViewPager.class" 2>/dev/null | while read -r c; do
        python3 "$(dirname "$0")/jetify.py" "$c" android/support/annotation/=androidx/annotation/ \
          android/support/v4/view/ViewPager=androidx/viewpager/widget/ViewPager \
          android/support/v4/view/PagerAdapter=androidx/viewpager/widget/PagerAdapter \
          android/support/v4/util/SparseArrayCompat=androidx/collection/SparseArrayCompat
      done || true;;
    esac
    if [ $scope = main ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && pkgs+=("$pkg")
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # aapt2-isms that aapt v1 rejects: <id name=".."/> shorthand; format= on android: attr references
        find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e '
          s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
          s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
          s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
          s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
          s/<attr\s+name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;' {} +
        # aapt v1 wants a layout's forward id references as @+id
        find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
        resargs+=(-S "$d/res")
      fi
    fi
  done
done
# the app's own R packages (the code imports R of each of its modules)
pkgs+=(com.dravator.basic.core com.dravator.basic.main com.dravator.basic.news com.dravator.basic.me com.dravator.basic.rft
       com.dravator.basic.subscribe com.dravator.basic.common com.dravator.basic.dao com.dravator.xinhuasdk
       com.dravator.modle_media_certification)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${resargs[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"
# Robolectric "build system API": binary resources come from here
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(realpath "$T")/resources.ap_
android_custom_package=$PKG
P
