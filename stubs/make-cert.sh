#!/bin/sh
# Stand-in of the business server: makes its TLS certificate. Usage: make-cert.sh OUTDIR
# Writes OUTDIR/keystore.p12 (key pair, every name in stubs/hosts and 127.0.0.1 as SANs) and
# OUTDIR/truststore.p12 (that certificate, trusted), PKCS12, password changeit. Does nothing when both exist.
set -e
out="$1"
[ -f "$out/keystore.p12" ] && [ -f "$out/truststore.p12" ] && exit 0
mkdir -p "$out"
rm -f "$out/keystore.p12" "$out/truststore.p12"
san=$(grep -v '^#' "$(dirname "$0")/hosts" | awk 'NF >= 2 { printf "DNS:%s,", $2 }')IP:127.0.0.1
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=business server stand-in" -ext "SAN=$san" \
    -storetype PKCS12 -keystore "$out/keystore.p12" -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore "$out/keystore.p12" -storepass changeit -file "$out/stub-cert.pem"
keytool -importcert -noprompt -alias stub -file "$out/stub-cert.pem" \
    -storetype PKCS12 -keystore "$out/truststore.p12" -storepass changeit
