#!/usr/bin/env bash
# Does the Android Gradle plugin's part for Maven (run by maven-antrun-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aars, links the resources with
# Debian's aapt into R.java and target/resources.ap_, tells Robolectric where they are, and makes
# the shop stand-in's self-signed certificate.
set -euo pipefail
T=target
mkdir -p $T/classes $T/aar-test-classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=()
for aar in $T/aars/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        # androidx.test comes with Robolectric: test class path only
        case $(basename "$aar") in androidx.*) out=$T/aar-test-classes ;; *) out=$T/classes ;; esac
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:com.daimajia.slider.library \
    -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.valdera.optp
EOF

if [ ! -f $T/shop-stub.jks ]; then
    keytool -genkeypair -keystore $T/shop-stub.jks -storepass changeit -keypass changeit -alias shop \
        -keyalg RSA -keysize 2048 -validity 3650 -dname CN=shop.example -noprompt \
        -ext SAN=dns:shop-api.example,dns:shop.example,dns:media.example,dns:images.example,dns:banner-host.example
    keytool -exportcert -keystore $T/shop-stub.jks -storepass changeit -alias shop -file $T/shop-stub.cer
    rm -f $T/shop-trust.jks
    keytool -importcert -keystore $T/shop-trust.jks -storetype JKS -storepass changeit -alias shop \
        -file $T/shop-stub.cer -noprompt
fi
