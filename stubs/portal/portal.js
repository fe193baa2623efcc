// Portal stand-in: the start page's script; marks the carrier link that was chosen.
function choose(link) { link.className = 'chosen'; return true; }
