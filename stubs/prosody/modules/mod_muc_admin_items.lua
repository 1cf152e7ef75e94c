-- mod_muc_admin_items: a muc#admin set may carry several <item/>s (XEP-0045; the chat server the
-- app was written for applies them all, and Smack's grantOwnership/revokeOwnership(Collection)
-- send them so), but Prosody 0.12's MUC applies only the first. Loaded on the MUC component:
-- applies each item as a request of its own and answers once (the first error, or a result).
local st = require "util.stanza";

local event_name = "iq-set/bare/http://jabber.org/protocol/muc#admin:query";

module:hook(event_name, function (event)
	local origin, stanza = event.origin, event.stanza;
	local query = stanza.tags[1];
	local items = {};
	for item in query:childtags("item") do
		items[#items + 1] = item;
	end
	if #items < 2 then
		return; -- Prosody's own handler
	end
	for _, item in ipairs(items) do
		local single = st.iq({ type = "set", id = stanza.attr.id, to = stanza.attr.to, from = stanza.attr.from })
			:tag("query", { xmlns = query.attr.xmlns }):add_child(st.clone(item)):up();
		local reply;
		local proxy = setmetatable({ send = function (s) reply = s; return true; end }, { __index = origin });
		module:fire_event(event_name, { origin = proxy, stanza = single });
		if reply and reply.attr.type == "error" then
			origin.send(reply);
			return true;
		end
	end
	origin.send(st.reply(stanza));
	return true;
end, 1);
