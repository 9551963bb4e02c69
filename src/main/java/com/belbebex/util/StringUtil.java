/*
 * Searches text that may mix Latin letters and Chinese characters for a keyword, optionally
 * matching Chinese by full pinyin or pinyin initials through a caller-supplied converter.
 * matchSegments splits the keyword into Latin runs and the text between them, builds a regex in
 * which each Latin run becomes a capture group, then checks every regex hit group by group. Each
 * accepted match becomes a MatchedSegment holding positions into fullText and the mode bits that
 * applied. trimAround can then cut a result's fullText down to a snippet around the match,
 * rewriting emotion codes and moving start and end into the snippet.
 */
package com.belbebex.util;

import com.tencent.mobileqq.text.EmotcationConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	
	/** 文本是否包含拉丁字母(不分大小写) */
	public static boolean hasLatinLetter(String text) {
		// The pattern is compiled on every call; find() succeeds on the first ASCII letter
		// anywhere, so "中a" gives true and "" gives false.
		return Pattern.compile("[a-zA-Z]{1}").matcher(text).find();
	}
	/** 文本是否包含汉字 */
	public static boolean hasChineseChar(String text) {
		// Only the range U+4E00 to U+9FA5 counts, so characters outside it, such as full-width
		// punctuation, give false.
		return Pattern.compile("[\u4E00-\u9FA5]{1}").matcher(text).find();
	}
	/** 返回一个.indexOf，如果要求忽略大小写，则会调用.toLowerCase进行处理；subText为空白时返回-1 */
	public static int indexOfText(String subText, String fullText, int fromIndex, boolean ignoreCase) {
		// Whitespace-only subText is rejected before any search, so "  " returns -1 instead of
		// matching spaces.
		if (subText == null || fullText == null || subText.trim().isEmpty()) return -1;
		// Lowercasing is skipped when subText has no ASCII letter, since case cannot matter then;
		// when it is applied, fromIndex counts positions in the lowered copy of fullText.
		return (ignoreCase && hasLatinLetter(subText)) ? fullText.toLowerCase().indexOf(subText.toLowerCase(), fromIndex) : fullText.indexOf(subText, fromIndex);
	}
	/** 返回全拼串中位置pinyinIndex所属的字符在text中的索引，非汉字按一个字母计 */
	private static int textIndexOfPinyin(String text, int pinyinIndex, IPinYinConvertor convertor) {
		// pos is the length of the pinyin built so far: a Chinese character adds the length of its
		// full pinyin, anything else, or a character the converter returns null or empty for, adds
		// 1. Example: for "中a" with "zhong" for 中, pos is 5 after index 0, so pinyinIndex 0 to 4
		// maps to 0 and 5 maps to 1.
		int pos = 0;
		for (int i = 0; i < text.length(); i++) {
			String c = text.substring(i, i + 1);
			String p = hasChineseChar(c) ? convertor.convertPinYin(c, true) : null;
			pos += (p != null && p.length() > 0) ? p.length() : 1;
			if (pinyinIndex < pos) return i;
		}
		// A pinyinIndex beyond the whole pinyin length falls back to the last character, and to -1
		// for empty text.
		return text.length() - 1;
	}
	/**
	 * 接口：把汉字文本转换为拼音
	 */
	public interface IPinYinConvertor {
		/** 获取文本的拼音，priorInitials为true时返回全拼，为false时返回拼音首字母；无法转换时返回null */
		String convertPinYin(String chineseText, boolean priorInitials);
	}
	/** 在fullText中查找符合keyword的子串，返回一个MatchedSegment列表，没有匹配时返回null */
	public static List<MatchedSegment> matchSegments(String keyword, String fullText, int startIndex, int maxMatches, int searchMode, IPinYinConvertor convertor) {
		// Null inputs or a blank keyword return null, the same value returned when nothing
		// matches.
		if (keyword == null || fullText == null || keyword.trim().isEmpty()) return null;
		MatchedSegment matchedSegment;
		boolean simpleKeyword;
		List<MatchedSegment> found = new ArrayList<MatchedSegment>();
		// Keywords with no ASCII letter take the literal search at the end; only keywords with
		// letters go through the regex and pinyin logic.
		simpleKeyword = !hasLatinLetter(keyword);
		if (!simpleKeyword) {
			//把关键字拆成连续的拉丁字母段以及其间的其它片段
			Matcher matcher = Pattern.compile("[a-zA-Z]+").matcher(keyword);
			// segments alternates letter runs and the non-letter text between them, in keyword
			// order, with start and end as keyword positions. Example: "ab中cd" gives "ab" (0,2),
			// "中" (2,3), "cd" (3,5).
			ArrayList<MatchedSegment> segments = new ArrayList<MatchedSegment>();
			int prevEnd = 0;
			while (matcher.find()) {
				matchedSegment = new MatchedSegment();
				matchedSegment.segmentText = matcher.group();
				matchedSegment.start = matcher.start();
				matchedSegment.end = matcher.end();
				// A gap before this run is stored first so the list stays in keyword order.
				if (matchedSegment.start > prevEnd) {
					MatchedSegment split = new MatchedSegment();
					split.segmentText = keyword.substring(prevEnd, matchedSegment.start);
					split.start = prevEnd;
					split.end = matchedSegment.start;
					segments.add(split);
				}
				segments.add(matchedSegment);
				prevEnd = matchedSegment.end;
			}
			// Trailing non-letter text after the last run becomes its own segment.
			if (prevEnd < keyword.length()) {
				matchedSegment = new MatchedSegment();
				matchedSegment.segmentText = keyword.substring(prevEnd);
				matchedSegment.start = prevEnd;
				matchedSegment.end = keyword.length();
				segments.add(matchedSegment);
			}
			//按照关键字的片段拼装正则：拉丁字母段成为捕获组（启用拼音时也可匹配汉字），其它片段必须完全匹配
			StringBuilder sb = new StringBuilder();
			// Pinyin applies only with a converter and at least one pinyin bit set; it lets each
			// Latin group also accept Chinese characters.
			boolean usePinyin = convertor != null && (searchMode & (MatchedSegment.MODE_PINYIN|MatchedSegment.MODE_PINYIN_INITIALS)) > 0;
			String acceptElementPattern = usePinyin ? "[a-zA-Z\u4E00-\u9FA5]" : "[a-zA-Z]";
			boolean ignoreCase = (searchMode & MatchedSegment.MODE_IGNORE_CASE) > 0;
			for (MatchedSegment it : segments) {
				// Checking the first character is enough because every segment is either all
				// letters or has none.
				if (hasLatinLetter(it.segmentText.charAt(0)+"")) {
					if (ignoreCase) {
						it.segmentText = it.segmentText.toLowerCase();
					}
					// 分配的拉丁字母数
					if (segments.size() == 1) {
						// With a single segment the group takes any run of acceptable characters,
						// and the keyword is searched for inside it later; "ab" gives ([a-zA-Z]+).
						sb.append("(" + acceptElementPattern + "+)");
					} else if (usePinyin && (searchMode & MatchedSegment.MODE_PINYIN_INITIALS) > 0) {
						// In initials mode a group may hold 1 to n characters, because one Chinese
						// character's initials can supply more than one keyword letter.
						sb.append("(" + acceptElementPattern + "{1," + (it.end - it.start) + "})");
					} else {
						// Otherwise the group must have exactly as many characters as the run has
						// letters, so "cd" gives a group of length 2.
						sb.append("(" + acceptElementPattern + "{" + (it.end - it.start) + "})");
					}
				} else {
					// Non-letter pieces are quoted so they match literally even if they contain
					// regex metacharacters.
					sb.append(Pattern.quote(it.segmentText));
				}
			}
			//然后依据拼装的正则表达式进行匹配
			Matcher subMatcher = Pattern.compile(sb.toString()).matcher(fullText);
			MatchedSegment subSegment;
			Pattern chinesePattern = Pattern.compile("[\u4E00-\u9FA5]{1}");
			//捕获组只对应拉丁字母段；关键字不以拉丁字母开头时，第一个捕获组对应第二个片段
			int groupStartIndex = hasLatinLetter(keyword.charAt(0) + "") ? 0 : 1;
			//依次检查每次正则匹配中各捕获组所匹配到的串
			while (found.size() < maxMatches && subMatcher.find()) {
				subSegment = new MatchedSegment();
				subSegment.start = subMatcher.start();
				subSegment.end = subMatcher.end();
				boolean accept = true; // 当前匹配若干组是否都通过检验
				// sMode collects the mode bits that actually applied to this hit and is stored as
				// the result's mode.
				int sMode = 0;
				for (int g = 1; found.size() < maxMatches && g <= subMatcher.groupCount(); g++) {
					String groupText = subMatcher.group(g);
					//根据组号获取关键字中对应的片段
					MatchedSegment originalSegment = segments.get((g-1)*2+groupStartIndex);
					if (ignoreCase) {
						sMode = sMode | MatchedSegment.MODE_IGNORE_CASE;
						// The group is lowercased to compare with the segment text, which was
						// lowercased while the pattern was built.
						groupText = groupText.toLowerCase();
					}
					boolean hasChineseChar;
					//检查匹配组是否包含汉字
					if (hasChineseChar = hasChineseChar(groupText)) {
						if (segments.size() != 1) {
							if (usePinyin) {
								//全拼模式：匹配组的拼音须与关键字片段一致
								boolean pinyinMatched = false;
								if ((searchMode & MatchedSegment.MODE_PINYIN) > 0) {
									String pinyin = convertor.convertPinYin(groupText, true);
									if (pinyin != null) {
										// The whole group's full pinyin must equal the segment
										// exactly, e.g. "中国" as "zhongguo" against segment
										// "zhongguo"; once accept is false it stays false.
										accept &= pinyin.equals(originalSegment.segmentText);
										if (accept) {
											sMode = sMode | MatchedSegment.MODE_PINYIN;
											pinyinMatched = true;
										}
									}
								}
								//全拼不通过时尝试拼音首字母匹配
								if (!pinyinMatched && (searchMode & MatchedSegment.MODE_PINYIN_INITIALS) > 0) {
									String initials = convertor.convertPinYin(groupText, false);
									if (initials != null) {
										sMode = sMode | MatchedSegment.MODE_PINYIN_INITIALS;
										//如果捕获组为首尾片段，检查是否可以部分匹配
										if (originalSegment == segments.get(0) || originalSegment == segments.get(segments.size()-1)) {
											Matcher inner = chinesePattern.matcher(groupText);
											// password records, for each Chinese character whose
											// initials are longer than one letter, its start in
											// the initials string and that length;
											// overlapSplitShift turns character positions into
											// initials positions. Example: group "a中b" with "zh"
											// for 中 gives {1,2}, and b is at initials index 3.
											List<int[]> password = new ArrayList<int[]>();
											//记录首字母多于一个字符的汉字在首字母串中的起点和长度
											int overlapSplitShift = 0;
											while (inner.find()) {
												String chineseText = inner.group();
												String py = convertor.convertPinYin(chineseText, false);
												if (py != null && py.length() > 1) {
													//起点，长度
													password.add(new int[] {inner.start() + overlapSplitShift, py.length()});
													overlapSplitShift += py.length() - 1;
												}
											}
											int consumeLength;
											if (originalSegment == segments.get(0)) {
												// For the first segment consumeLength counts the
												// initials before the part that matches; for the
												// last it counts the initials the keyword covers.
												// Example: initials "xyab", first segment "ab":
												// consumeLength 2 and endsWith passes.
												consumeLength = initials.length() - originalSegment.segmentText.length();
												accept = initials.endsWith(originalSegment.segmentText);
											} else {
												consumeLength = originalSegment.segmentText.length();
												accept = initials.startsWith(originalSegment.segmentText);
											}
											//部分匹配的边界不能落在某个汉字的拼音中间
											if (accept)
												for (int[] pswd : password) {
													// The split point may not fall strictly inside one
													// character's multi-letter initials, e.g. split 2
													// against {1,2} is rejected.
													accept &= !(consumeLength > pswd[0] && consumeLength < pswd[0]+pswd[1]);
													//不允许重叠时，关键字末端也不能落在汉字的拼音中间
													if ((searchMode & MatchedSegment.MODE_OVERLAP) == 0) {
														accept &= !(keyword.length()+consumeLength > pswd[0] && keyword.length()+consumeLength < pswd[0]+pswd[1]);
													}
													if (!accept) break;
												}
											if (accept) {
												if (originalSegment == segments.get(0)) {
													//左端片段，从组的末尾往前计算起点
													subSegment.start = subMatcher.end(g) - originalSegment.segmentText.length();
													for (int[] pswd : password) {
														if (consumeLength <= pswd[0]) {
															subSegment.start += pswd[1]-1;
														}
													}
												} else {
													//右端片段，从组的开头往后计算终点
													subSegment.end = subMatcher.start(g) + originalSegment.segmentText.length();
													for (int[] pswd : password) {
														if (consumeLength >= pswd[0]+pswd[1]) {
															subSegment.end -= pswd[1]-1;
														} else if (consumeLength > pswd[0]) {
															if ((searchMode & MatchedSegment.MODE_OVERLAP) > 0)
																subSegment.end -= pswd[0] - consumeLength - 1;
														}
													}
												}
											}
										} else {
											//中间片段必须完全匹配
											accept = initials.equals(originalSegment.segmentText) & accept;
										}
									}
								}
							} else {
								//未启用拼音时，汉字不能匹配拉丁字母段
								accept = false;
							}
							// A failing group stops checking the remaining groups of this hit.
							if (!accept) break;
						} else {
							//关键字只有一个拉丁字母段，在匹配组中查找所有位置
							int searchIndex = 0;
							int consumeLength = 0;
							// consumeLength is where the next search resumes, so matches within
							// one group do not overlap.
							while (found.size() < maxMatches && (searchIndex = groupText.indexOf(originalSegment.segmentText, consumeLength)) != -1) {
								consumeLength = searchIndex + keyword.length();
								subSegment = new MatchedSegment();
								subSegment.fullText = fullText;
								subSegment.keyword = keyword;
								// The group's offset in fullText plus the position in the group
								// gives the fullText index.
								subSegment.start = subMatcher.start(g) + searchIndex;
								subSegment.end = subSegment.start + keyword.length();
								subSegment.segmentText = fullText.substring(subSegment.start, subSegment.end);
								// sMode is 0 when case is not ignored, and MODE_PLAIN is recorded
								// then.
								subSegment.mode = sMode == 0 ? MatchedSegment.MODE_PLAIN : sMode; //当前是纯文本匹配
								found.add(subSegment);
							}
							//在匹配组的全拼中查找
							if (usePinyin && (searchMode & MatchedSegment.MODE_PINYIN) > 0 && found.size() < maxMatches) {
								String py = convertor.convertPinYin(groupText, true);
								if (py != null) {
									consumeLength = 0;
									while (found.size() < maxMatches && (searchIndex = py.indexOf(originalSegment.segmentText, consumeLength)) != -1) {
										consumeLength = searchIndex + keyword.length();
										subSegment = new MatchedSegment();
										subSegment.fullText = fullText;
										subSegment.keyword = keyword;
										subSegment.start = subMatcher.start(g) + textIndexOfPinyin(groupText, searchIndex, convertor);
										subSegment.end = subMatcher.start(g) + textIndexOfPinyin(groupText, searchIndex + keyword.length() - 1, convertor) + 1;
										subSegment.segmentText = fullText.substring(subSegment.start, subSegment.end);
										subSegment.mode = sMode | MatchedSegment.MODE_PINYIN; //当前为汉字转拼音匹配
										found.add(subSegment);
									}
								}
							}
							//在匹配组的拼音首字母中查找
							if (usePinyin && (searchMode & MatchedSegment.MODE_PINYIN_INITIALS) > 0 && found.size() < maxMatches) {
								String initials = convertor.convertPinYin(groupText, false);
								if (initials != null) {
									//得到每个首字母多于一个字符的汉字的起始索引和长度，用于在接下来的匹配判定中进行排除
									Matcher inner = chinesePattern.matcher(groupText);
									List<int[]> password = new ArrayList<int[]>();
									int overlapSplitShift = 0;
									while (inner.find()) {
										String chineseText = inner.group();
										String py = convertor.convertPinYin(chineseText, false);
										if (py != null && py.length() > 1) {
											//起点，长度
											password.add(new int[] {inner.start() + overlapSplitShift, py.length()});
											overlapSplitShift += py.length() - 1;
										}
									}
									consumeLength = 0;
									while (found.size() < maxMatches && (searchIndex = initials.indexOf(originalSegment.segmentText, consumeLength)) != -1) {
										consumeLength = searchIndex + keyword.length();
										boolean inJail = false;
										for (int[] pswd : password) {
											// inJail is set when the keyword start lies strictly
											// inside one character's multi-letter initials.
											inJail = inJail || (searchIndex > pswd[0] && searchIndex < pswd[0]+pswd[1]);
											//不允许重叠时，关键字末端也不能落在汉字的拼音中间
											if ((searchMode & MatchedSegment.MODE_OVERLAP) == 0) {
												inJail = inJail || (keyword.length()+searchIndex > pswd[0] && keyword.length()+searchIndex < pswd[0]+pswd[1]);
											}
											if (inJail) break;
										}
										if (!inJail) {
											subSegment = new MatchedSegment();
											subSegment.fullText = fullText;
											subSegment.keyword = keyword;
											subSegment.start = subMatcher.start(g) + searchIndex;
											subSegment.end = subSegment.start + keyword.length();
											//把首字母串中的位置换算回原文中的位置
											for (int[] pswd : password) {
												if (searchIndex > pswd[0]) {
													subSegment.start -= pswd[1]-1;
												}
												if (keyword.length()+searchIndex > pswd[0]+pswd[1]) {
													subSegment.end -= pswd[1]-1;
												} else {
													if ((searchMode & MatchedSegment.MODE_OVERLAP) == 0 || keyword.length()+searchIndex <= pswd[0]) {
														break;
													}
													//把相交区域算完
													subSegment.end -= keyword.length()+searchIndex - pswd[0] - 1;
												}
											}
											subSegment.segmentText = fullText.substring(subSegment.start, subSegment.end);
											subSegment.mode = sMode | MatchedSegment.MODE_PINYIN_INITIALS; //当前为汉字转拼音首字母匹配
											found.add(subSegment);
										}
									}
								}
							}
							// After its sub-matches are collected the regex hit itself is not
							// added.
							accept = false;
							break;
						}
					} else {
						if (segments.size() != 1) {
							//多个片段时，匹配组须与关键字片段完全一致
							accept &= groupText.equals(originalSegment.segmentText);
							if (!accept) {
								break;
							}
						} else {
							//关键字只有一个拉丁字母段，在匹配组中查找所有位置
							int searchIndex = 0;
							while (found.size() < maxMatches && (searchIndex = groupText.indexOf(originalSegment.segmentText, searchIndex)) != -1) {
								searchIndex += keyword.length();
								subSegment = new MatchedSegment();
								subSegment.fullText = fullText;
								subSegment.keyword = keyword;
								// searchIndex was already advanced past the match, so the keyword
								// length is subtracted back to get its start.
								subSegment.start = subMatcher.start(g) + searchIndex - keyword.length();
								subSegment.end = subSegment.start + keyword.length();
								subSegment.segmentText = fullText.substring(subSegment.start, subSegment.end);
								subSegment.mode = sMode == 0 ? MatchedSegment.MODE_PLAIN : sMode; //当前是拉丁段
								found.add(subSegment);
							}
							accept = false;
							break;
						}
					}
				}
				if (accept) {
					subSegment.fullText = fullText;
					subSegment.keyword = keyword;
					// start and end may have been narrowed by the partial-initials logic before
					// the text is cut.
					subSegment.segmentText = fullText.substring(subSegment.start, subSegment.end);
					subSegment.mode = sMode == 0 ? MatchedSegment.MODE_PLAIN : sMode;
					found.add(subSegment);
				}
			}
		} else {
			//关键字不含拉丁字母，直接在原文中查找指定次数
			Matcher subMatcher = Pattern.compile(Pattern.quote(keyword)).matcher(fullText);
			MatchedSegment subSegment;
			// Occurrences found by find() do not overlap; the count check stops after maxMatches
			// results.
			while (subMatcher.find() && found.size() < maxMatches) {
				subSegment = new MatchedSegment();
				subSegment.fullText = fullText;
				subSegment.keyword = keyword;
				subSegment.segmentText = keyword;
				subSegment.mode = MatchedSegment.MODE_PLAIN;
				subSegment.start = subMatcher.start();
				subSegment.end = subSegment.start + keyword.length();
				found.add(subSegment);
			}
		}
		// An empty result list is returned as null.
		return found.size() > 0 ? found : null;
	}
	
	
	/** 匹配结果 */
	public static class MatchedSegment {
		/**
		 * start and end form a half-open range in fullText; trimAround rewrites all three to refer
		 * to the snippet.
		 */
		public int start;
		public int end;
		/**
		 * A set of MODE_* bits describing how this match was made.
		 */
		public int mode;
		public String keyword;
		public String fullText;
		public String segmentText;
		
		/** 搜索模式：仅文本 */
		public static final int MODE_PLAIN = 0x1;
		/** 搜索模式：忽略大小写 */
		public static final int MODE_IGNORE_CASE = 0x2;
		/** 搜索模式：全拼音 */
		public static final int MODE_PINYIN = 0x4;
		/** 搜索模式：拼音首字母 */
		public static final int MODE_PINYIN_INITIALS = 0x8;
		/** 搜索模式：允许匹配边界落在某个汉字的拼音中间 */
		public static final int MODE_OVERLAP = 0x10;
		
		/**
		 * All five mode bits set at once.
		 */
		public static final int MODE_UNDEFINED = MODE_PLAIN | MODE_IGNORE_CASE | MODE_PINYIN | MODE_PINYIN_INITIALS | MODE_OVERLAP;
		
		/**
		 * 截取关键字附近的原文（同时修正start和end），被截断的一侧添加省略号
		 * @param maxChars 截取后文本的期望长度，不大于匹配文本长度时不做处理
		 * @param randomPercent 在关键字前后查找表情的范围，截取末尾部分时也作为保留的长度
		 */
		public MatchedSegment trimAround(int maxChars, int randomPercent) {
			// Nothing changes when segmentText is null or maxChars is not larger than the match.
			if (segmentText == null || maxChars <= segmentText.length()) return this;
			int charAround = maxChars - segmentText.length();
			// Up to half the spare characters, capped at 6, go before the match and the rest
			// after. Example: maxChars 20 and a 4-character match give 16 spare, 6 before and 10
			// after.
			int charPrevious = Math.min(charAround>>1, 6);
			int charFollowing = charAround - charPrevious;
			StringBuilder builder = new StringBuilder();
			// Emotion codes at or beyond this position are left as they are.
			int leastExpectedFollowingIndex = end + Math.max(maxChars, randomPercent);
			//在关键字附近查找表情前缀字符(char)20
			int offsetMaybeEmotion = Math.max(maxChars, randomPercent);
			int maybeEmotionIndex = fullText.indexOf((char)20, start-offsetMaybeEmotion);
			if (-1 != maybeEmotionIndex) {
				//把表情编码替换成以其索引为值的单个字符
				for (int i=0; i<EmotcationConstants.SYS_EMOTION_SYMBOLS.length; i++) {
					int emotionIndex;
					while (-1 != (emotionIndex=fullText.indexOf((char)20 + EmotcationConstants.SYS_EMOTION_SYMBOLS[i], maybeEmotionIndex))) {
						//超出关心的范围则不再处理
						if (emotionIndex >= leastExpectedFollowingIndex) {
							break;
						}
						fullText = fullText.replaceFirst(Pattern.quote((char)20 + EmotcationConstants.SYS_EMOTION_SYMBOLS[i]), (char)20 + "" + (char)i);
						//表情编码缩短后修正开始和结束位置
						int skipped = EmotcationConstants.SYS_EMOTION_SYMBOLS[i].length()-1;
						if (skipped > 0) {
							if (start >= emotionIndex+2+skipped) {
								start -= skipped;
							} else if (start >= emotionIndex) {
								start = emotionIndex+2;
							}
							if (end >= emotionIndex+2+skipped) {
								end -= skipped;
							} else if (end > emotionIndex) {
								end = emotionIndex;
							}
							// Keeps the range from turning negative after the adjustments.
							if (end < start) end = start;
						}
					}
				}
			}
			// Near the beginning the first maxChars characters are kept, one more if the cut would
			// leave a (char)20 prefix alone, with an ellipsis if text remains; start and end stay
			// valid because the snippet begins at 0.
			if (start < charPrevious) {
				if ((charPrevious = Math.min(maxChars, fullText.length())) < fullText.length() && fullText.charAt(charPrevious-1) == (char)20) {
					//如果末尾刚好是表情前缀
					charPrevious++;
				}
				builder.append(fullText.substring(0, charPrevious));
				if (charPrevious != fullText.length()) builder.append("…");
			} else if (end + charFollowing < fullText.length()) {
				// The cut runs from charPrevious before the match to charFollowing after it,
				// widened so a (char)20 prefix is not split from its code. Example: match 30 to 34
				// with 6 before and 10 after keeps 24 to 44, and start becomes 30+1-24=7 after the
				// leading ellipsis.
				int indexP = start - charPrevious;
				int indexF = end + charFollowing;
				if (indexP > 0 && fullText.charAt(indexP-1) == (char)20) {
					indexP--;
				}
				if (indexF < fullText.length() && fullText.charAt(indexF-1) == (char)20) {
					indexF++;
				}
				if (indexP > 0) {
					builder.append("…");
					start++;
					end++;
				}
				builder.append(fullText.substring(indexP, indexF));
				if (indexF < fullText.length()) builder.append("…");
				//start和end改为截取后文本中的位置
				start -= indexP;
				end -= indexP;
			} else {
				// Near the end the tail is kept, beginning no later than randomPercent characters
				// before the end and never below 0; with an ellipsis start and end move by
				// indexF-1, since the ellipsis takes one position.
				int limitTextLength = fullText.length();
				int indexP = start - charPrevious;
				int indexF = Math.min(indexP, limitTextLength - randomPercent);
				if (indexF <= 0) indexF = 0;
				if (indexF > 0 && fullText.charAt(indexF-1) == (char)20) {
					//不把表情前缀和表情分开
					indexF--;
				}
				if (indexF > 0) {
					builder.append("…");
					start -= (indexF-1);
					end -= (indexF-1);
				}
				builder.append(fullText.substring(indexF));
			}
			// From here fullText holds only the snippet, not the full text.
			fullText = builder.toString();
			return this;
		}
		@Override
		public String toString() {
			// Shows the matched text, its range and the mode bits as a decimal number.
			return segmentText + ", (" + start + ", " + end + "), mode=" + mode;
		}
	}


}
