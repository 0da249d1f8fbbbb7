// Page side of the word pages. Taps go to the app through the "telleto" object (DictWebView's
// JavascriptInterface methods), each with its arguments as one JSON string; the app answers and
// pushes settings through the global functions below (javascript:name({...}) calls).
var page = {
  call: function (name, args) {
    if (window.telleto) { telleto[name](JSON.stringify(args)); }
  },
  attr: function (el, name) { return el.getAttribute('data-' + name); },
  uwid: function () { return document.body.getAttribute('data-uwid'); },
  addScb: function (a) {
    page.call('addScb', { uwid: page.attr(a, 'uwid'), source: page.attr(a, 'source'),
      keypath: page.attr(a, 'keypath'), parentuwid: page.attr(a, 'parent') });
  },
  play: function (a) {
    a.className = 'snd on';
    page.call('playSound', { uwid: page.attr(a, 'uwid'), name: page.attr(a, 'name'), lang: page.attr(a, 'lang'),
      v: page.attr(a, 'v'), startCallback: 'soundStart', endCallback: 'soundEnd', failedCallback: 'soundEnd' });
  },
  bigImg: function (img) {
    page.call('viewBigImg', { name: page.attr(img, 'all').split(','), showName: page.attr(img, 'name'),
      successCallback: 'bigImageLoadSucessCallBack' });
  },
  note: function (a) {
    page.call('viewAddsInstruction', { showWay: 'html', uwid: page.attr(a, 'uwid'), templateName: page.attr(a, 'tpl') });
  },
  go: function (a) { page.call('searchText', { uwid: page.attr(a, 'uwid') }); },
  // The definitions can be folded; the page keeps that per word in the app's store.
  fold: function (folded) {
    var defs = document.getElementById('defs');
    if (defs) { defs.className = folded ? 'defs folded' : 'defs'; }
  },
  toggleFold: function () {
    var folded = document.getElementById('defs').className.indexOf('folded') < 0;
    page.fold(folded);
    page.call('setItem', { key: 'fold_' + page.uwid(), value: folded ? '1' : '' });
  },
  // A tap on a word of the text: the app finds the word around the tapped letter.
  tap: function (e) {
    var range = document.caretRangeFromPoint && document.caretRangeFromPoint(e.clientX, e.clientY);
    if (!range || range.startContainer.nodeType !== 3 || e.target.tagName === 'A') { return; }
    var text = range.startContainer.textContent;
    page.call('popupDict', { action: 'highLight', prevText: text.substring(0, range.startOffset),
      nextText: text.substring(range.startOffset) });
  },
  setFont: function (size) { document.body.style.fontSize = (size / 10) + 'em'; },
  setShowCh: function (show) { document.body.className = 'ch-' + show; },
  setScb: function (uwid, on) {
    var marks = document.querySelectorAll('.scb[data-uwid="' + uwid + '"]');
    for (var i = 0; i < marks.length; i++) { marks[i].className = on ? 'scb on' : 'scb'; }
  }
};

function settingDone(o) {
  page.setFont(o.fontSize);
  if (o.showCh !== undefined) { page.setShowCh(o.showCh); }
}
function update(o) {
  settingDone(o);
  for (var uwid in (o.scbStatus || {})) { page.setScb(uwid, o.scbStatus[uwid] == 1); }
}
function changeFontSize(o) { page.setFont(o.font_size); }
function whetherShowCh(o) { page.setShowCh(o.showCh); }
function onScbSuccess(o) { page.setScb(o.uwid, o.in_scb === '1'); }
function soundStart(o) { }
function soundEnd(o) {
  var playing = document.querySelectorAll('.snd.on');
  for (var i = 0; i < playing.length; i++) { playing[i].className = 'snd'; }
}
function popupDictCallback(o) {
  if (o.action === 'highLight' && (o.prevText + o.nextText)) {
    page.call('popupDict', { action: 'query', query: o.prevText + o.nextText });
  }
}
function onImage(o) {
  var imgs = document.querySelectorAll('img[data-name="' + o.name + '"]');
  for (var i = 0; i < imgs.length; i++) { imgs[i].src = 'file://' + o.path; }
}
function onFold(o) { page.fold(o.value === '1'); }
function bigImageLoadSucessCallBack() { }
function setPullToRefresh(o) { }
function pageSleep() { soundEnd(); }

document.addEventListener('DOMContentLoaded', function () {
  var names = [], imgs = document.querySelectorAll('img.pic');
  for (var i = 0; i < imgs.length; i++) { names.push(page.attr(imgs[i], 'name')); }
  if (names.length) {
    page.call('requestImgPath', { data: names, successCallback: 'onImage' });
  }
  if (document.getElementById('defs')) {
    page.call('getItem', { key: 'fold_' + page.uwid(), successCallback: 'onFold' });
  }
  document.body.addEventListener('click', page.tap);
});
