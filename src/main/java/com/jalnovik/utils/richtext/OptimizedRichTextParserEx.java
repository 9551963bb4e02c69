/*
 * Turns a rich-text string into an ordered list of elements. One regex, basic or extended, finds
 * markup for nicknames, at-mentions, smileys, colored text, custom URLs and highlights. Each match
 * becomes a typed element holding its start and end in the source, and the gaps between matches
 * are filled with plain content elements. parseRichText then calls each element's replace on a
 * shared StringBuilder with a running offset. collectSmileys, collectEm2Smileys and
 * collectHighlights scan a builder on their own and put matches into lists the caller passes in or
 * receives.
 */
package com.jalnovik.utils.richtext;

import com.syteria.util.QZLog;
import com.syteria.util.StringUtil;
import com.syteria.util.html.StringEscapeUtils;
import com.syteria.widget.EmoWindow;
import com.jalnovik.utils.richtext.element.AtElement;
import com.jalnovik.utils.richtext.element.ColorElement;
import com.jalnovik.utils.richtext.element.ContentElement;
import com.jalnovik.utils.richtext.element.CustomUrlElement;
import com.jalnovik.utils.richtext.element.HighlightElement;
import com.jalnovik.utils.richtext.element.NickNameElement;
import com.jalnovik.utils.richtext.element.RichTextElement;
import com.jalnovik.utils.richtext.element.SmileyElement;
import com.tencent.mobileqq.text.EmotcationConstants;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OptimizedRichTextParserEx {
   public static final int NO_COLOR = Integer.MIN_VALUE;
   private static final String TAG = "OptimizedRichTextParserEx";

   /**
    * The uin is the text between "uin:" and ",nickname:". The nickname runs from after
    * ",nickname:" (hence the skip of 10 characters) up to, but not including, the last character,
    * and is HTML-unescaped. Example: "<uin:123,nickname:Bob>" gives uin substring(5,8) = "123" and
    * nickname substring(18,21) = "Bob".
    */
   private static NickNameElement parseNickNameElement(String text) {
      int uinStart = text.indexOf("uin:") + 4;
      int nickStart = text.indexOf(",nickname:");
      if(uinStart == -1 || nickStart == -1) {
         return null;
      }

      String uinText = text.substring(uinStart, nickStart);
      nickStart += 10;
      String nickText = text.substring(nickStart, text.length() - 1);
      NickNameElement element = new NickNameElement();
      element.nickName = StringEscapeUtils.unescapeHtml4(nickText);

      try {
         // A non-numeric uin throws NumberFormatException, which is caught here, so the element is
         // still returned.
         element.uin = Long.valueOf(uinText);
      } catch (Exception e) {
         // an unparsable uin leaves the default value
      }

      return element;
   }

   /**
    * The text is taken between "text:" and ",color:". The color is read as hex from after
    * ",color:" (7 characters) up to the last character. Example: "{text:hi,color:ff0000}" gives
    * text "hi" and color 0xff0000 = 16711680. Eight-digit values above 7fffffff do not fit
    * Integer.valueOf, so they leave the default color.
    */
   public static ColorElement getColorElement(String text) {
      int textStart = text.indexOf("text:");
      textStart += 5;
      int colorStart = text.indexOf(",color:");
      if(textStart == -1 || colorStart == -1) {
         return null;
      }

      ColorElement element = new ColorElement();
      element.text = text.substring(textStart, colorStart);
      textStart = colorStart + 7;
      String colorText = text.substring(textStart, text.length() - 1);

      try {
         element.color = Integer.valueOf(colorText, 16).intValue();
      } catch (Exception e) {
         // an unparsable color leaves the default value
      }

      return element;
   }

   /**
    * Codes whose EmoWindow index lies in [0, SYS_EMOTICON_COUNT) become type-2 elements in
    * systemSmileys. All other codes become type-3 elements in customSmileys, with a URL looked up
    * by the id between [em] and [/em]. Positions are match offsets in the builder, which is left
    * unchanged.
    */
   public static void collectSmileys(ArrayList<SmileyElement> systemSmileys, ArrayList<SmileyElement> customSmileys, StringBuilder builder) {
      Matcher matcher = Patterns.SMILEY_PATTERN.matcher(builder);

      while(matcher.find()) {
         int start = matcher.start();
         int end = matcher.end();
         String code = matcher.group();
         int emoIndex = EmoWindow.getEmoIndex(code);
         ArrayList<SmileyElement> target;
         SmileyElement element;
         if(emoIndex >= 0 && emoIndex < EmotcationConstants.SYS_EMOTICON_COUNT) {
            element = new SmileyElement(2);
            target = systemSmileys;
         } else {
            element = new SmileyElement(3);
            int idStart = code.indexOf("[em]");
            idStart += 4;
            int idEnd = code.indexOf("[/em]");
            if(idStart == -1 || idEnd == -1) {
               // A custom code with no "[/em]" is skipped and added to neither list.
               continue;
            }

            String emoId = (String)code.subSequence(idStart, idEnd);
            String url;

            try {
               url = EmoWindow.getEmoUrlFromConfig(emoId);
            } catch (Exception e) {
               // If the config lookup throws, the URL is built from the id using a fixed pattern.
               url = "http://static.example/qzone/em/" + emoId + ".gif";
            }

            element.smileyUrl = url;
            target = customSmileys;
         }

         element.startPosition = start;
         element.endPosition = end;
         element.smileyCode = code;
         element.smileyIndex = emoIndex;
         target.add(element);
      }

   }

   /**
    * Every match goes to customSmileys as a type-3 element; systemSmileys is not touched. The
    * values index, emoid, width and height come from the map that Patterns.parseEmoParams builds
    * from the matched code.
    */
   public static void collectEm2Smileys(ArrayList<SmileyElement> systemSmileys, ArrayList<SmileyElement> customSmileys, StringBuilder builder) {
      Matcher matcher = Patterns.EM2_PATTERN.matcher(builder);

      while(matcher.find()) {
         int start = matcher.start();
         int end = matcher.end();
         String code = matcher.group();
         HashMap params = Patterns.parseEmoParams(code);

         int index;
         try {
            // A missing (null) or non-numeric index makes Integer.valueOf throw, so the index
            // falls back to 0.
            index = Integer.valueOf((String)params.get("index")).intValue();
         } catch (Exception e) {
            index = 0;
         }

         SmileyElement element = new SmileyElement(3);
         int tagStart = code.indexOf("[em2]");
         tagStart += 5;
         int tagEnd = code.indexOf("[/em2]");
         // A match without "[/em2]" adds nothing.
         if(tagStart != -1 && tagEnd != -1) {
            String url = (String)params.get("emoid");

            try {
               url = EmoWindow.getEmoUrlFromConfig(url);
            } catch (Exception e) {
               url = "http://static.example/qzone/em/" + url + ".gif";
            }

            element.smileyUrl = url;

            try {
               // Width is parsed first. If only the height is bad, the width keeps its parsed
               // value and the height keeps its default.
               element.width = Integer.valueOf((String)params.get("width")).intValue();
               element.height = Integer.valueOf((String)params.get("height")).intValue();
            } catch (Exception e) {
               // missing or invalid size keeps the defaults
            }

            element.startPosition = start;
            element.endPosition = end;
            // The code is stored in the "[em]id[/em]" form built from emoid, not as the matched
            // "[em2]" text.
            element.smileyCode = "[em]" + (String)params.get("emoid") + "[/em]";
            element.smileyIndex = index;
            customSmileys.add(element);
         }
      }

   }

   /**
    * The uin is the text between "uin:" and ",nick:". The nick runs to ",who:" when present,
    * otherwise to just before the last character, and a parsable who value replaces the default 1.
    * Example: "{uin:12,nick:Al}" gives uin substring(5,7) = "12", nick substring(13,15) = "Al" and
    * who 1. withAtSign prefixes "@" to the decoded nick.
    */
   private static AtElement parseAtElement(String text, boolean withAtSign) {
      String nick = "";
      int uinStart = text.indexOf("uin:");
      uinStart += 4;
      int nickStart = text.indexOf(",nick:");
      if(uinStart != -1 && nickStart != -1) {
         int who = 1;
         int whoStart = text.indexOf(",who:");
         int nickEnd = whoStart;
         if(whoStart == -1) {
            nickEnd = text.length() - 1;
         } else {
            String whoText = text.substring(whoStart + 5, text.length() - 1);

            try {
               who = Integer.parseInt(whoText);
            } catch (Exception e) {
               // an unparsable value keeps the default
            }
         }

         String uin = "";
         // If a substring throws, the error is logged, and whichever of uin and nick was not yet
         // set stays "".
         try {
            uin = text.substring(uinStart, nickStart);
            nick = text.substring(nickStart + 6, nickEnd);
         } catch (Exception e) {
            QZLog.e("OptimizedRichTextParserEx", "getAtElement  parse  uin nick name error", e);
         }

         AtElement element = new AtElement();
         if(withAtSign) {
            element.nickName = "@" + StringUtil.decode(nick);
         } else {
            element.nickName = StringUtil.decode(nick);
         }

         element.who = who;
         // Only who == 2 replaces the parsed uin with "0"; every other value keeps it.
         if(element.who != 2) {
            element.uin = uin;
         } else {
            element.uin = String.valueOf(0);
         }

         return element;
      } else {
         return null;
      }
   }

   /**
    * The outer braces are stripped and the rest is split on commas. Each pair is split at its
    * first colon, so colons inside a value survive but a literal comma does not. Pairs without a
    * colon and unknown keys are ignored. Example: "{url:a%20b,text:x%2Cy}" gives url "a b" and
    * text "x,y".
    */
   private static CustomUrlElement getCustomUrlElement(String text) {
      String trimmed = text.trim();
      if(trimmed.startsWith("{") && trimmed.endsWith("}")) {
         String[] pairs = trimmed.substring(1, trimmed.length() - 1).split(",");
         CustomUrlElement element = new CustomUrlElement();

         for(String pair : pairs) {
            String[] keyValue = pair.split(":", 2);
            if(keyValue.length >= 2) {
               String key = keyValue[0];
               String value = keyValue[1];
               if("url".equals(key)) {
                  element.url = filterHtml(value);
               } else if("text".equals(key)) {
                  element.text = filterHtmlForUrlText(value);
               } else if("post".equals(key)) {
                  element.post = filterHtml(value);
               }
            }
         }

         return element;
      } else {
         return null;
      }
   }

   /**
    * URLDecoder also turns "+" into a space. A malformed escape throws IllegalArgumentException,
    * which is caught, so the input comes back unchanged.
    */
   private static String filterHtml(String text) {
      try {
         text = URLDecoder.decode(text, "UTF-8");
      } catch (Exception e) {
         // undecodable text is returned unchanged
      }

      return text;
   }

   private static String filterHtmlForUrlText(String text) {
      text = text.replaceAll("%7B", "{");
      text = text.replaceAll("%7D", "}");
      text = text.replaceAll("%3A", ":");
      text = text.replaceAll("%2C", ",");
      // "%25" is replaced last, so "%257B" becomes "%7B" rather than "{". Only these five escapes
      // are reversed.
      text = text.replaceAll("%25", "%");
      return text;
   }

   /**
    * The prefix of each match decides its element type. offset records how many characters longer
    * the markup is than the displayed text: "<uin:123,nickname:Bob>" gives 22 - 3 = 19. Smiley
    * elements get no offset here.
    */
   private static ArrayList<RichTextElement> parseElements(StringBuilder builder, boolean extended) {
      ArrayList<RichTextElement> elements = new ArrayList<RichTextElement>();
      Pattern pattern;
      if(extended) {
         pattern = Patterns.ELEMENT_PATTERN_EXT;
      } else {
         pattern = Patterns.ELEMENT_PATTERN;
      }

      Matcher matcher = pattern.matcher(builder);

      while(matcher.find()) {
         int start = matcher.start();
         int end = matcher.end();
         String match = matcher.group();
         if(match.startsWith("<uin:")) {
            NickNameElement nickNameElement = parseNickNameElement(match);
            if(nickNameElement != null) {
               nickNameElement.startPosition = start;
               nickNameElement.endPosition = end;
               nickNameElement.offset = match.length() - nickNameElement.nickName.length();
               elements.add(nickNameElement);
            }
         } else if(match.startsWith("@{uin:")) {
            AtElement atElement = parseAtElement(match, true);
            if(atElement != null) {
               atElement.startPosition = start;
               atElement.endPosition = end;
               atElement.offset = match.length() - atElement.nickName.length();
               elements.add(atElement);
            }
         } else if(match.startsWith("{uin:")) {
            AtElement atElement = parseAtElement(match, false);
            if(atElement != null) {
               atElement.startPosition = start;
               atElement.endPosition = end;
               atElement.offset = match.length() - atElement.nickName.length();
               elements.add(atElement);
            }
         } else if(match.startsWith("[em2]")) {
            HashMap params = Patterns.parseEmoParams(match);

            int index;
            try {
               index = Integer.valueOf((String)params.get("index")).intValue();
            } catch (Exception e) {
               index = 0;
            }

            SmileyElement smiley = new SmileyElement(3);
            int tagStart = match.indexOf("[em2]") + 5;
            int tagEnd = match.indexOf("[/em2]");
            if(tagStart != -1 && tagEnd != -1) {
               String url = (String)params.get("emoid");

               try {
                  url = EmoWindow.getEmoUrlFromConfig(url);
               } catch (Exception e) {
                  url = "http://static.example/qzone/em/" + url + ".gif";
               }

               smiley.smileyUrl = url;

               try {
                  smiley.width = Integer.valueOf((String)params.get("width")).intValue();
                  smiley.height = Integer.valueOf((String)params.get("height")).intValue();
               } catch (Exception e) {
                  // missing or invalid size keeps the defaults
               }

               smiley.startPosition = start;
               smiley.endPosition = end;
               smiley.smileyCode = "[em]" + (String)params.get("emoid") + "[/em]";
               smiley.smileyIndex = index;
               elements.add(smiley);
            }
         } else if(match.startsWith("[em]")) {
            int emoIndex = EmoWindow.getEmoIndex(match);
            SmileyElement smiley;
            if(emoIndex >= 0 && emoIndex < EmotcationConstants.SYS_EMOTICON_COUNT) {
               smiley = new SmileyElement(2);
            } else {
               smiley = new SmileyElement(3);
               int idStart = match.indexOf("[em]") + 4;
               int idEnd = match.indexOf("[/em]");
               if(idStart == -1 || idEnd == -1) {
                  continue;
               }

               String emoId = (String)match.subSequence(idStart, idEnd);
               String url;
               try {
                  url = EmoWindow.getEmoUrlFromConfig(emoId);
               } catch (Exception e) {
                  url = "http://static.example/qzone/em/" + emoId + ".gif";
               }

               smiley.smileyUrl = url;
            }

            smiley.startPosition = start;
            smiley.endPosition = end;
            smiley.smileyCode = match;
            smiley.smileyIndex = emoIndex;
            elements.add(smiley);
         } else if(match.startsWith("{text:")) {
            // Colored text is parsed only when the match also ends with "}".
            if(match.startsWith("{") && match.endsWith("}")) {
               ColorElement colorElement = getColorElement(match);
               if(colorElement != null) {
                  colorElement.startPosition = start;
                  colorElement.endPosition = end;
                  colorElement.offset = match.length() - colorElement.text.length();
                  elements.add(colorElement);
               }
            }
         } else if(match.startsWith("{url:")) {
            CustomUrlElement customUrlElement = getCustomUrlElement(match);
            if(customUrlElement != null) {
               customUrlElement.startPosition = start;
               customUrlElement.endPosition = end;
               customUrlElement.offset = match.length() - customUrlElement.text.length();
               elements.add(customUrlElement);
            }
         } else if(match.startsWith("[hlt]")) {
            HighlightElement highlightElement = parseHighlightElement(match);
            if(highlightElement != null) {
               highlightElement.startPosition = start;
               highlightElement.endPosition = end;
               highlightElement.offset = match.length() - highlightElement.text.length();
               elements.add(highlightElement);
            }
         }
      }

      // drop elements that overlap the one before them
      for(int i = 0; i < elements.size(); ++i) {
         // i stays fixed while the loop runs, so every later element that starts before element i
         // ends is removed in turn.
         while(i < elements.size() - 1 && elements.get(i).endPosition > elements.get(i + 1).startPosition) {
            elements.remove(i + 1);
         }
      }

      ArrayList<RichTextElement> result = new ArrayList<RichTextElement>();
      // With no elements, one content element spans the whole text, which may be empty.
      if(elements.size() == 0) {
         ContentElement content = new ContentElement();
         content.startPosition = 0;
         content.endPosition = builder.length();
         content.content = builder.toString();
         result.add(content);
         return result;
      }

      int size = elements.size();
      int length = builder.length();

      // fill the gaps between elements with plain content
      for(int i = 0; i < size; ++i) {
         RichTextElement element = elements.get(i);
         if(i == 0 && element.startPosition != 0) {
            ContentElement content = new ContentElement();
            content.startPosition = 0;
            content.endPosition = element.startPosition;
            content.content = builder.substring(content.startPosition, content.endPosition);
            result.add(content);
         }

         result.add(element);
         if(i < size - 1) {
            RichTextElement next = elements.get(i + 1);
            if(next.startPosition > element.endPosition) {
               ContentElement content = new ContentElement();
               content.startPosition = element.endPosition;
               content.endPosition = next.startPosition;
               content.content = builder.substring(content.startPosition, content.endPosition);
               result.add(content);
            }
         } else if(element.endPosition < length) {
            ContentElement content = new ContentElement();
            content.startPosition = element.endPosition;
            content.endPosition = length;
            content.content = builder.substring(content.startPosition, content.endPosition);
            result.add(content);
         }
      }

      return result;
   }

   /**
    * The list is in text order and includes the content elements. Each replace call gets the sum
    * of the values returned by all earlier calls, and its own return value is added for the next.
    * The rewritten builder is discarded; only the elements are returned.
    */
   public static ArrayList<RichTextElement> parseRichText(String text, boolean extended) {
      StringBuilder builder = new StringBuilder(text);
      ArrayList<RichTextElement> elements = parseElements(builder, extended);
      int offset = 0;

      for(RichTextElement element : elements) {
         offset += element.replace(builder, offset);
      }

      return elements;
   }

   /**
    * The text is taken between the first "[hlt]" and the first "[/hlt]". Example: "[hlt]key[/hlt]"
    * gives "key". Null is returned when either tag is absent.
    */
   public static HighlightElement parseHighlightElement(String text) {
      int tagStart = text.indexOf("[hlt]");
      int tagEnd = text.indexOf("[/hlt]");
      if(tagStart == -1 || tagEnd == -1) {
         return null;
      }

      HighlightElement element = new HighlightElement();
      element.text = text.substring(tagStart + 5, tagEnd);
      return element;
   }

   /**
    * Only matches that start with "[" and end with "]" are parsed. The returned elements carry
    * their text, but no positions are set on them here.
    */
   public static ArrayList<HighlightElement> collectHighlights(StringBuilder builder) {
      ArrayList<HighlightElement> highlights = new ArrayList<HighlightElement>();
      Matcher matcher = Patterns.HIGHLIGHT_PATTERN.matcher(builder);

      while(matcher.find()) {
         matcher.start();
         matcher.end();
         String match = matcher.group();
         if(match.startsWith("[") && match.endsWith("]")) {
            HighlightElement element = parseHighlightElement(match);
            if(element != null) {
               highlights.add(element);
            }
         }
      }

      return highlights;
   }
}
