-- Word page template: html4Android(obj) turns the page data that HtmlLuaObject carries
-- (obj:getJson(): {"_json": word data, "_other": page options, "_userConfig": reading settings,
-- "_meta": dictionary type and platform}) into the HTML of one tab. _other.html names the page
-- template under themes/ (index.html explanation, exampleSen.html examples, statistics.html
-- statistics, or an explanation template such as explain.html); its {{name}} marks are filled
-- from the word data. The page script js/page.js is put inline.
-- Word data (the API server's word/detail answer, split into tabs by ReflectTools): uwid, key, word,
-- prev/next (+ prevWord/nextWord), pronounce [{lang, symbol, name, version}], body [{pos, def, chDef,
-- images [picture names]}], chaju [{uwid, word, trans}] (+ senPageScbStatus {uwid: 1|0}),
-- statistic {items [{name, value}]}, notes [{uwid, title, template}]; an explanation (notes' uwid,
-- words answer) is {uwid, title, paras [text]}.
local json = require("jsonparse")

local function esc(s)
  if s == nil then return "" end
  return (tostring(s):gsub("[&<>\"']", { ["&"] = "&amp;", ["<"] = "&lt;", [">"] = "&gt;", ['"'] = "&quot;", ["'"] = "&#39;" }))
end

-- The favourite mark of an item: on when status (1 or "1") says so.
local function scb(uwid, source, on, extra)
  return '<a class="scb' .. ((on == 1 or on == "1") and ' on' or '') .. '" data-uwid="' .. esc(uwid)
    .. '" data-source="' .. source .. '"' .. (extra or '') .. ' onclick="page.addScb(this)"></a>'
end

local function explanation(word, other)
  local out = {}
  out[#out + 1] = '<div class="head"><span class="word">' .. esc(word.word or word.key) .. '</span>'
    .. scb(word.uwid, 0, other.is_in_scb) .. '</div>'
  for _, p in ipairs(word.pronounce or {}) do
    out[#out + 1] = '<div class="pron">/' .. esc(p.symbol) .. '/ <a class="snd" data-uwid="' .. esc(word.uwid)
      .. '" data-name="' .. esc(p.name or word.key) .. '" data-lang="' .. esc(p.lang) .. '" data-v="' .. esc(p.version)
      .. '" onclick="page.play(this)"></a></div>'
  end
  out[#out + 1] = '<ol class="defs" id="defs">'
  for _, item in ipairs(word.body or {}) do
    local li = '<li><i>' .. esc(item.pos) .. '</i> ' .. esc(item.def) .. ' <span class="ch">' .. esc(item.chDef) .. '</span>'
    local names = {}
    for _, name in ipairs(item.images or {}) do names[#names + 1] = esc(name) end
    for _, name in ipairs(names) do
      li = li .. '<img class="pic" data-name="' .. name .. '" data-all="' .. table.concat(names, ",")
        .. '" onclick="page.bigImg(this)" alt="' .. name .. '">'
    end
    out[#out + 1] = li .. '</li>'
  end
  out[#out + 1] = '</ol>'
  for _, note in ipairs(word.notes or {}) do
    out[#out + 1] = '<p class="note"><a data-uwid="' .. esc(note.uwid) .. '" data-tpl="' .. esc(note.template)
      .. '" onclick="page.note(this)">' .. esc(note.title) .. '</a></p>'
  end
  out[#out + 1] = '<div class="nav">'
  if word.prevWord then
    out[#out + 1] = '<a class="prev" data-uwid="' .. esc(word.prev) .. '" onclick="page.go(this)">&lsaquo; ' .. esc(word.prevWord) .. '</a>'
  end
  if word.nextWord then
    out[#out + 1] = '<a class="next" data-uwid="' .. esc(word.next) .. '" onclick="page.go(this)">' .. esc(word.nextWord) .. ' &rsaquo;</a>'
  end
  out[#out + 1] = '</div>'
  return table.concat(out, "\n")
end

local function examples(word)
  local out = { '<ol class="sens">' }
  local status = word.senPageScbStatus or {}
  for i, sen in ipairs(word.chaju or {}) do
    out[#out + 1] = '<li><span class="en">' .. esc(sen.word) .. '</span> <span class="ch">' .. esc(sen.trans) .. '</span>'
      .. scb(sen.uwid, 1, status[sen.uwid], ' data-keypath="chaju.' .. (i - 1) .. '" data-parent="' .. esc(word.uwid) .. '"')
      .. '</li>'
  end
  out[#out + 1] = '</ol>'
  return table.concat(out, "\n")
end

local function statistics(word)
  local out = { '<table class="stat">' }
  for _, item in ipairs((word.statistic or {}).items or {}) do
    out[#out + 1] = '<tr><th>' .. esc(item.name) .. '</th><td>' .. esc(item.value) .. '</td></tr>'
  end
  out[#out + 1] = '</table>'
  return table.concat(out, "\n")
end

local function note(word)
  local out = { '<h3>' .. esc(word.title) .. '</h3>' }
  for _, text in ipairs(word.paras or {}) do
    out[#out + 1] = '<p>' .. esc(text) .. '</p>'
  end
  return table.concat(out, "\n")
end

function html4Android(obj)
  local data = json.decode(obj:getJson())
  local word = data._json or {}
  local other = data._other or {}
  local config = data._userConfig or {}
  local page = other.html or "index.html"
  nativeLoadFile(page)
  local template = _html_data or "{{content}}"
  nativeLoadResource("js/page.js")
  local content
  if page == "index.html" then
    content = explanation(word, other)
  elseif page == "exampleSen.html" then
    content = examples(word)
  elseif page == "statistics.html" then
    content = statistics(word)
  else
    content = note(word)
  end
  local marks = {
    title = esc(word.word or word.key or word.title),
    uwid = esc(word.uwid),
    fontSize = (tonumber(config.fontSize or other.textSize) or 10) / 10,
    showCh = config.showCh == "0" and "0" or "1",
    script = _resource_data or "",
    content = content,
  }
  return (template:gsub("{{(%w+)}}", function(name) return tostring(marks[name] or "") end))
end
