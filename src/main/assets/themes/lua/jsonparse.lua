-- Reads JSON text into Lua tables (objects and arrays), strings, numbers and booleans; null
-- reads as nil. Used by main4Android.lua for the page data that HtmlLuaObject carries. A \u escape
-- becomes the UTF-8 bytes of that one UTF-16 unit (surrogates each on their own), which is how
-- LuaJ itself turns Java strings into Lua strings and back.
local M = {}

local escapes = { ['"'] = '"', ['\\'] = '\\', ['/'] = '/', b = '\b', f = '\f', n = '\n', r = '\r', t = '\t' }

local function utf8(code)
  if code < 0x80 then
    return string.char(code)
  elseif code < 0x800 then
    return string.char(0xC0 + math.floor(code / 0x40), 0x80 + code % 0x40)
  end
  return string.char(0xE0 + math.floor(code / 0x1000), 0x80 + math.floor(code / 0x40) % 0x40, 0x80 + code % 0x40)
end

local function skip(s, i)
  return s:find("[^ \t\r\n]", i) or #s + 1
end

local value

local function str(s, i)
  local parts, j = {}, i + 1
  while true do
    local c = s:sub(j, j)
    if c == '"' then
      return table.concat(parts), j + 1
    elseif c == '\\' then
      local e = s:sub(j + 1, j + 1)
      if e == 'u' then
        parts[#parts + 1] = utf8(tonumber(s:sub(j + 2, j + 5), 16))
        j = j + 6
      else
        parts[#parts + 1] = escapes[e] or error("bad escape at " .. j)
        j = j + 2
      end
    elseif c == '' then
      error("unterminated string at " .. i)
    else
      local k = s:find('["\\]', j) or #s + 1
      parts[#parts + 1] = s:sub(j, k - 1)
      j = k
    end
  end
end

value = function(s, i)
  i = skip(s, i)
  local c = s:sub(i, i)
  if c == '{' then
    local obj = {}
    i = skip(s, i + 1)
    if s:sub(i, i) == '}' then return obj, i + 1 end
    while true do
      local key
      key, i = str(s, skip(s, i))
      i = skip(s, i)
      if s:sub(i, i) ~= ':' then error("':' expected at " .. i) end
      obj[key], i = value(s, i + 1)
      i = skip(s, i)
      c = s:sub(i, i)
      if c == '}' then return obj, i + 1 end
      if c ~= ',' then error("',' expected at " .. i) end
      i = i + 1
    end
  elseif c == '[' then
    local arr, n = {}, 0
    i = skip(s, i + 1)
    if s:sub(i, i) == ']' then return arr, i + 1 end
    while true do
      n = n + 1
      arr[n], i = value(s, i)
      i = skip(s, i)
      c = s:sub(i, i)
      if c == ']' then return arr, i + 1 end
      if c ~= ',' then error("',' expected at " .. i) end
      i = i + 1
    end
  elseif c == '"' then
    return str(s, i)
  elseif s:sub(i, i + 3) == 'true' then
    return true, i + 4
  elseif s:sub(i, i + 4) == 'false' then
    return false, i + 5
  elseif s:sub(i, i + 3) == 'null' then
    return nil, i + 4
  end
  local num = s:match("^-?%d+%.?%d*[eE]?[-+]?%d*", i)
  if not num then error("unexpected '" .. c .. "' at " .. i) end
  return tonumber(num), i + #num
end

function M.decode(s)
  return (value(s, 1))
end

return M
