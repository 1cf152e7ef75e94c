-- Prosody 0.12 config for the chat server stand-in (XMPP on 127.0.0.1:5222, domain emoa.test).
-- A template: stubserver.StubServers writes it to target/prosody/prosody.cfg.lua with @DIR@
-- replaced by that folder, registers one account per user of stubs/server/data.json
-- (user name and password = the user's personSetupId) and runs `prosody --config … -F`.
-- Loopback only, no TLS: Smack 4.0.7 has no SCRAM, so it logs in with PLAIN.
-- @MODULES@ is stubs/prosody/modules (mod_muc_admin_items: every item of a muc#admin set).
run_as_root = true
plugin_paths = { "@MODULES@" }
pidfile = "@DIR@/prosody.pid"
data_path = "@DIR@/data"
certificates = "@DIR@/certs"
log = {
  { levels = { min = "info" }, to = "file", filename = "@DIR@/prosody.log" };
}

interfaces = { "127.0.0.1" }
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_direct_tls_ports = { }
use_ipv6 = false

modules_enabled = { "disco"; "roster"; "saslauth"; "ping"; "posix"; }
modules_disabled = { "s2s" }

c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
allow_registration = false

VirtualHost "emoa.test"

Component "conference.emoa.test" "muc"
  restrict_room_creation = false
  modules_enabled = { "muc_admin_items" }
