/*
 * Builds the app's emoticon catalogue, in which short text codes such as "/-1<:AA" map to bundled
 * PNG drawables. Five factory methods each build a fresh insertion-ordered map for one pack. Each
 * code is a pack prefix from "/-1<:" to "/-5<:" plus a two-letter suffix running AA, AB, and so
 * on. A static initializer merges all five into one shared lookup table when the class is first
 * loaded. Separately, buildPacks calls the same factories again and turns each map into a Group
 * whose items are the ImageFile objects, with every code copied into the image's url.
 */
package com.norrilia.neihan.emoticon;

import com.norrilia.neihan.R;
import com.norrilia.neihan.model.Group;
import com.norrilia.neihan.model.ImageFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Only static members are used, so callers reach the catalogue through the class. The shared map
 * holds 118 entries: 26 + 20 + 24 + 24 + 24 from the five factories. The images inside it are
 * distinct objects from the ones buildPacks returns, because every factory call allocates new
 * ImageFile instances.
 */
public class EmoticonRegistry
{
	
	/**
	 * Map of emoticon code to image
	 */
	public static LinkedHashMap<String, ImageFile> emoticonsByCode = new LinkedHashMap<String, ImageFile>();
	
	/**
	 * Runs once, on first use of the class, after the field initializer above has created the
	 * empty map. That order comes from textual position, so the block must stay below the field
	 * declaration. The url of the images placed here is not set anywhere in this class, since
	 * toEmoticonList only ever receives maps built inside buildPacks.
	 */
	static
	{
		// putAll copies entries in each source map's insertion order, so lookups iterate pack by
		// pack in the sequence baozou, aodamiao, laowang, shenma, daidai. The five key prefixes
		// are distinct, so no pack overwrites another's entries. If two packs shared a code, the
		// later value would replace the earlier one but keep the earlier position in iteration
		// order.
		emoticonsByCode.putAll(createBaozouMap());
		emoticonsByCode.putAll(createAodamiaoMap());
		emoticonsByCode.putAll(createLaowangMap());
		emoticonsByCode.putAll(createShenmaMap());
		emoticonsByCode.putAll(createDaidaiMap());
		
	}
	
	/**
	 * Returns a raw List of five Group objects in the same pack order the static initializer uses.
	 * Each pack calls its factory afresh instead of reading emoticonsByCode. That way the url
	 * written by toEmoticonList lands on new ImageFile objects and never touches the shared map's
	 * values. Every call therefore allocates a full new set of 118 images.
	 */
	public static List buildPacks()
	{
		
		// Initialize the returned list of packs
		List packs = new ArrayList();

		// The group id is a drawable from the pack's own set. Here it is emo_baozou_11, which
		// createBaozouMap registers under suffix AK, the eleventh two-letter code. The name is the
		// pack's display label.
		Group baozouPack = new Group();
		baozouPack.setId(R.drawable.emo_baozou_11);
		baozouPack.setName("暴走表情");
		// The map comes straight from a new factory call, so the items list owns its ImageFile
		// objects outright, in map insertion order from AA to AZ.
		baozouPack.setItems(toEmoticonList(createBaozouMap()));
		packs.add(baozouPack);
		
		Group aodamiaoPack = new Group();
		// Traced the same way, emo_aodamiao_1 is the image filed under "/-2<:AA", the first entry
		// of that pack.
		aodamiaoPack.setId(R.drawable.emo_aodamiao_1);
		aodamiaoPack.setName("嗷大喵");
		aodamiaoPack.setItems(toEmoticonList(createAodamiaoMap()));
		packs.add(aodamiaoPack);
		
		Group laowangPack = new Group();
		// emo_laowang_13 is the image under "/-4<:AM", since M is the thirteenth letter of the
		// suffix's second position.
		laowangPack.setId(R.drawable.emo_laowang_13);
		laowangPack.setName("活力老王");
		laowangPack.setItems(toEmoticonList(createLaowangMap()));
		packs.add(laowangPack);
		
		Group shenmaPack = new Group();
		// emo_shenma_6 is the image under "/-5<:AF".
		shenmaPack.setId(R.drawable.emo_shenma_6);
		shenmaPack.setName("神马");
		shenmaPack.setItems(toEmoticonList(createShenmaMap()));
		packs.add(shenmaPack);
		
		Group daidaiPack = new Group();
		// emo_daidai_5 is the image under "/-3<:AE", the fifth entry of the daidai pack.
		daidaiPack.setId(R.drawable.emo_daidai_5);
		daidaiPack.setName("呆呆");
		daidaiPack.setItems(toEmoticonList(createDaidaiMap()));
		packs.add(daidaiPack);

		// The list holds exactly five groups, and callers that index into it rely on this fixed
		// insertion order.
		return packs;
	}

	// Stores each code as the url of its image and collects the images in map order
	private static List toEmoticonList(LinkedHashMap pack)
	{
		
		// The result's length and order match the map's entry iteration. For a LinkedHashMap that
		// is insertion order, and an empty map yields an empty list.
		ArrayList allEmoticons = new ArrayList();
		
		Iterator iterator = pack.entrySet().iterator();
		while (iterator.hasNext()) {
			
			// The parameter is a raw map, so the casts below assume every key is a String and
			// every value an ImageFile. Any other entry would throw ClassCastException part-way
			// through, after earlier images had already been given their url. The five factories
			// in this class only insert String to ImageFile pairs.
			Map.Entry mapEntry = (Map.Entry) iterator.next();
			
			String emoticonCode = (String) mapEntry.getKey();
			
			ImageFile emoticon = (ImageFile) mapEntry.getValue();
			// This mutates the map's value in place rather than copying it. The returned list and
			// the passed map therefore share the same objects, and the url now equals the code,
			// e.g. "/-1<:AK" for emo_baozou_11.
			emoticon.setUrl(emoticonCode);
			
			allEmoticons.add(emoticon);
		}
		
		// The list is a new ArrayList that callers may modify without affecting the map. The
		// elements themselves are shared with it.
		return allEmoticons;
	}
	
	/**
	 * Builds the 24-entry shenma pack. Each call creates new ImageFile objects, so results from
	 * separate calls never share instances. Each image gets its drawable id and a "png" extension
	 * but no url; that is left to toEmoticonList when the map goes through buildPacks.
	 */
	public static LinkedHashMap createShenmaMap(){
        LinkedHashMap emoticonsByCode = new LinkedHashMap();

        ImageFile AA1 = new ImageFile();
        AA1.setId(R.drawable.emo_shenma_1);
        AA1.setExtension("png");

        ImageFile AB1 = new ImageFile();
        AB1.setId(R.drawable.emo_shenma_2);
        AB1.setExtension("png");

        ImageFile AC1 = new ImageFile();
        AC1.setId(R.drawable.emo_shenma_3);
        AC1.setExtension("png");

        ImageFile AD1 = new ImageFile();
        AD1.setId(R.drawable.emo_shenma_4);
        AD1.setExtension("png");

        ImageFile AE1 = new ImageFile();
        AE1.setId(R.drawable.emo_shenma_5);
        AE1.setExtension("png");

        ImageFile AF1 = new ImageFile();
        AF1.setId(R.drawable.emo_shenma_6);
        AF1.setExtension("png");

        ImageFile AG1 = new ImageFile();
        AG1.setId(R.drawable.emo_shenma_7);
        AG1.setExtension("png");

        ImageFile AH1 = new ImageFile();
        AH1.setId(R.drawable.emo_shenma_8);
        AH1.setExtension("png");

        ImageFile AI1 = new ImageFile();
        AI1.setId(R.drawable.emo_shenma_9);
        AI1.setExtension("png");

        ImageFile AJ1 = new ImageFile();
        AJ1.setId(R.drawable.emo_shenma_10);
        AJ1.setExtension("png");

        ImageFile AK1 = new ImageFile();
        AK1.setId(R.drawable.emo_shenma_11);
        AK1.setExtension("png");

        ImageFile AL1 = new ImageFile();
        AL1.setId(R.drawable.emo_shenma_12);
        AL1.setExtension("png");

        ImageFile AM1 = new ImageFile();
        AM1.setId(R.drawable.emo_shenma_13);
        AM1.setExtension("png");

        ImageFile AN1 = new ImageFile();
        AN1.setId(R.drawable.emo_shenma_14);
        AN1.setExtension("png");

        ImageFile AO1 = new ImageFile();
        AO1.setId(R.drawable.emo_shenma_15);
        AO1.setExtension("png");

        ImageFile AP1 = new ImageFile();
        AP1.setId(R.drawable.emo_shenma_16);
        AP1.setExtension("png");

        ImageFile AQ1 = new ImageFile();
        AQ1.setId(R.drawable.emo_shenma_17);
        AQ1.setExtension("png");

        ImageFile AR1 = new ImageFile();
        AR1.setId(R.drawable.emo_shenma_18);
        AR1.setExtension("png");

        ImageFile AS1 = new ImageFile();
        AS1.setId(R.drawable.emo_shenma_19);
        AS1.setExtension("png");

        ImageFile AT1 = new ImageFile();
        AT1.setId(R.drawable.emo_shenma_20);
        AT1.setExtension("png");

        ImageFile AU1 = new ImageFile();
        AU1.setId(R.drawable.emo_shenma_21);
        AU1.setExtension("png");

        ImageFile AV1 = new ImageFile();
        AV1.setId(R.drawable.emo_shenma_22);
        AV1.setExtension("png");

        ImageFile AW1 = new ImageFile();
        AW1.setId(R.drawable.emo_shenma_23);
        AW1.setExtension("png");

        ImageFile AX1 = new ImageFile();
        AX1.setId(R.drawable.emo_shenma_24);
        AX1.setExtension("png");

        // The suffix letter gives the image index: AA is emo_shenma_1 and AX is emo_shenma_24.
        // Insertion here, rather than creation order above, sets the map's iteration order and so
        // the order of items in the pack.
        emoticonsByCode.put("/-5<:AA", AA1);
        emoticonsByCode.put("/-5<:AB", AB1);
        emoticonsByCode.put("/-5<:AC", AC1);
        emoticonsByCode.put("/-5<:AD", AD1);
        emoticonsByCode.put("/-5<:AE", AE1);
        emoticonsByCode.put("/-5<:AF", AF1);
        emoticonsByCode.put("/-5<:AG", AG1);
        emoticonsByCode.put("/-5<:AH", AH1);
        emoticonsByCode.put("/-5<:AI", AI1);
        emoticonsByCode.put("/-5<:AJ", AJ1);
        emoticonsByCode.put("/-5<:AK", AK1);
        emoticonsByCode.put("/-5<:AL", AL1);
        emoticonsByCode.put("/-5<:AM", AM1);
        emoticonsByCode.put("/-5<:AN", AN1);
        emoticonsByCode.put("/-5<:AO", AO1);
        emoticonsByCode.put("/-5<:AP", AP1);
        emoticonsByCode.put("/-5<:AQ", AQ1);
        emoticonsByCode.put("/-5<:AR", AR1);
        emoticonsByCode.put("/-5<:AS", AS1);
        emoticonsByCode.put("/-5<:AT", AT1);
        emoticonsByCode.put("/-5<:AU", AU1);
        emoticonsByCode.put("/-5<:AV", AV1);
        emoticonsByCode.put("/-5<:AW", AW1);
        emoticonsByCode.put("/-5<:AX", AX1);

		// A fresh map on every call, so callers may modify it without affecting emoticonsByCode or
		// any other caller's copy.
		return emoticonsByCode;
	}
	
	/**
	 * Builds the 24-entry laowang pack. It follows the same layout as the shenma pack: new objects
	 * per call, a "png" extension, and no url set.
	 */
	public static LinkedHashMap createLaowangMap(){
        LinkedHashMap emoticonsByCode = new LinkedHashMap();

        ImageFile AA1 = new ImageFile();
        AA1.setId(R.drawable.emo_laowang_1);
        AA1.setExtension("png");

        ImageFile AB1 = new ImageFile();
        AB1.setId(R.drawable.emo_laowang_2);
        AB1.setExtension("png");

        ImageFile AC1 = new ImageFile();
        AC1.setId(R.drawable.emo_laowang_3);
        AC1.setExtension("png");

        ImageFile AD1 = new ImageFile();
        AD1.setId(R.drawable.emo_laowang_4);
        AD1.setExtension("png");

        ImageFile AE1 = new ImageFile();
        AE1.setId(R.drawable.emo_laowang_5);
        AE1.setExtension("png");

        ImageFile AF1 = new ImageFile();
        AF1.setId(R.drawable.emo_laowang_6);
        AF1.setExtension("png");

        ImageFile AG1 = new ImageFile();
        AG1.setId(R.drawable.emo_laowang_7);
        AG1.setExtension("png");

        ImageFile AH1 = new ImageFile();
        AH1.setId(R.drawable.emo_laowang_8);
        AH1.setExtension("png");

        ImageFile AI1 = new ImageFile();
        AI1.setId(R.drawable.emo_laowang_9);
        AI1.setExtension("png");

        ImageFile AJ1 = new ImageFile();
        AJ1.setId(R.drawable.emo_laowang_10);
        AJ1.setExtension("png");

        ImageFile AK1 = new ImageFile();
        AK1.setId(R.drawable.emo_laowang_11);
        AK1.setExtension("png");

        ImageFile AL1 = new ImageFile();
        AL1.setId(R.drawable.emo_laowang_12);
        AL1.setExtension("png");

        ImageFile AM1 = new ImageFile();
        AM1.setId(R.drawable.emo_laowang_13);
        AM1.setExtension("png");

        ImageFile AN1 = new ImageFile();
        AN1.setId(R.drawable.emo_laowang_14);
        AN1.setExtension("png");

        ImageFile AO1 = new ImageFile();
        AO1.setId(R.drawable.emo_laowang_15);
        AO1.setExtension("png");

        ImageFile AP1 = new ImageFile();
        AP1.setId(R.drawable.emo_laowang_16);
        AP1.setExtension("png");

        ImageFile AQ1 = new ImageFile();
        AQ1.setId(R.drawable.emo_laowang_17);
        AQ1.setExtension("png");

        ImageFile AR1 = new ImageFile();
        AR1.setId(R.drawable.emo_laowang_18);
        AR1.setExtension("png");

        ImageFile AS1 = new ImageFile();
        AS1.setId(R.drawable.emo_laowang_19);
        AS1.setExtension("png");

        ImageFile AT1 = new ImageFile();
        AT1.setId(R.drawable.emo_laowang_20);
        AT1.setExtension("png");

        ImageFile AU1 = new ImageFile();
        AU1.setId(R.drawable.emo_laowang_21);
        AU1.setExtension("png");

        ImageFile AV1 = new ImageFile();
        AV1.setId(R.drawable.emo_laowang_22);
        AV1.setExtension("png");

        ImageFile AW1 = new ImageFile();
        AW1.setId(R.drawable.emo_laowang_23);
        AW1.setExtension("png");

        ImageFile AX1 = new ImageFile();
        AX1.setId(R.drawable.emo_laowang_24);
        AX1.setExtension("png");

        // Prefix "/-4<:" keeps these codes apart from every other pack. Suffix AA maps to
        // emo_laowang_1 through AX to emo_laowang_24.
        emoticonsByCode.put("/-4<:AA", AA1);
        emoticonsByCode.put("/-4<:AB", AB1);
        emoticonsByCode.put("/-4<:AC", AC1);
        emoticonsByCode.put("/-4<:AD", AD1);
        emoticonsByCode.put("/-4<:AE", AE1);
        emoticonsByCode.put("/-4<:AF", AF1);
        emoticonsByCode.put("/-4<:AG", AG1);
        emoticonsByCode.put("/-4<:AH", AH1);
        emoticonsByCode.put("/-4<:AI", AI1);
        emoticonsByCode.put("/-4<:AJ", AJ1);
        emoticonsByCode.put("/-4<:AK", AK1);
        emoticonsByCode.put("/-4<:AL", AL1);
        emoticonsByCode.put("/-4<:AM", AM1);
        emoticonsByCode.put("/-4<:AN", AN1);
        emoticonsByCode.put("/-4<:AO", AO1);
        emoticonsByCode.put("/-4<:AP", AP1);
        emoticonsByCode.put("/-4<:AQ", AQ1);
        emoticonsByCode.put("/-4<:AR", AR1);
        emoticonsByCode.put("/-4<:AS", AS1);
        emoticonsByCode.put("/-4<:AT", AT1);
        emoticonsByCode.put("/-4<:AU", AU1);
        emoticonsByCode.put("/-4<:AV", AV1);
        emoticonsByCode.put("/-4<:AW", AW1);
        emoticonsByCode.put("/-4<:AX", AX1);

		// A new map per call; changes to it do not reach the shared catalogue.
		return emoticonsByCode;
	}
	
	/**
	 * Builds the 24-entry daidai pack in the same form as the others, with a new ImageFile per
	 * entry on every call.
	 */
	public static LinkedHashMap createDaidaiMap(){
        LinkedHashMap emoticonsByCode = new LinkedHashMap();

        ImageFile AA1 = new ImageFile();
        AA1.setId(R.drawable.emo_daidai_1);
        AA1.setExtension("png");

        ImageFile AB1 = new ImageFile();
        AB1.setId(R.drawable.emo_daidai_2);
        AB1.setExtension("png");

        ImageFile AC1 = new ImageFile();
        AC1.setId(R.drawable.emo_daidai_3);
        AC1.setExtension("png");

        ImageFile AD1 = new ImageFile();
        AD1.setId(R.drawable.emo_daidai_4);
        AD1.setExtension("png");

        ImageFile AE1 = new ImageFile();
        AE1.setId(R.drawable.emo_daidai_5);
        AE1.setExtension("png");

        ImageFile AF1 = new ImageFile();
        AF1.setId(R.drawable.emo_daidai_6);
        AF1.setExtension("png");

        ImageFile AG1 = new ImageFile();
        AG1.setId(R.drawable.emo_daidai_7);
        AG1.setExtension("png");

        ImageFile AH1 = new ImageFile();
        AH1.setId(R.drawable.emo_daidai_8);
        AH1.setExtension("png");

        ImageFile AI1 = new ImageFile();
        AI1.setId(R.drawable.emo_daidai_9);
        AI1.setExtension("png");

        ImageFile AJ1 = new ImageFile();
        AJ1.setId(R.drawable.emo_daidai_10);
        AJ1.setExtension("png");

        ImageFile AK1 = new ImageFile();
        AK1.setId(R.drawable.emo_daidai_11);
        AK1.setExtension("png");

        ImageFile AL1 = new ImageFile();
        AL1.setId(R.drawable.emo_daidai_12);
        AL1.setExtension("png");

        ImageFile AM1 = new ImageFile();
        AM1.setId(R.drawable.emo_daidai_13);
        AM1.setExtension("png");

        ImageFile AN1 = new ImageFile();
        AN1.setId(R.drawable.emo_daidai_14);
        AN1.setExtension("png");

        ImageFile AO1 = new ImageFile();
        AO1.setId(R.drawable.emo_daidai_15);
        AO1.setExtension("png");

        ImageFile AP1 = new ImageFile();
        AP1.setId(R.drawable.emo_daidai_16);
        AP1.setExtension("png");

        ImageFile AQ1 = new ImageFile();
        AQ1.setId(R.drawable.emo_daidai_17);
        AQ1.setExtension("png");

        ImageFile AR1 = new ImageFile();
        AR1.setId(R.drawable.emo_daidai_18);
        AR1.setExtension("png");

        ImageFile AS1 = new ImageFile();
        AS1.setId(R.drawable.emo_daidai_19);
        AS1.setExtension("png");

        ImageFile AT1 = new ImageFile();
        AT1.setId(R.drawable.emo_daidai_20);
        AT1.setExtension("png");

        ImageFile AU1 = new ImageFile();
        AU1.setId(R.drawable.emo_daidai_21);
        AU1.setExtension("png");

        ImageFile AV1 = new ImageFile();
        AV1.setId(R.drawable.emo_daidai_22);
        AV1.setExtension("png");

        ImageFile AW1 = new ImageFile();
        AW1.setId(R.drawable.emo_daidai_23);
        AW1.setExtension("png");

        ImageFile AX1 = new ImageFile();
        AX1.setId(R.drawable.emo_daidai_24);
        AX1.setExtension("png");

        // Prefix "/-3<:" with suffixes AA to AX maps one to one onto emo_daidai_1 to
        // emo_daidai_24, in ascending order.
        emoticonsByCode.put("/-3<:AA", AA1);
        emoticonsByCode.put("/-3<:AB", AB1);
        emoticonsByCode.put("/-3<:AC", AC1);
        emoticonsByCode.put("/-3<:AD", AD1);
        emoticonsByCode.put("/-3<:AE", AE1);
        emoticonsByCode.put("/-3<:AF", AF1);
        emoticonsByCode.put("/-3<:AG", AG1);
        emoticonsByCode.put("/-3<:AH", AH1);
        emoticonsByCode.put("/-3<:AI", AI1);
        emoticonsByCode.put("/-3<:AJ", AJ1);
        emoticonsByCode.put("/-3<:AK", AK1);
        emoticonsByCode.put("/-3<:AL", AL1);
        emoticonsByCode.put("/-3<:AM", AM1);
        emoticonsByCode.put("/-3<:AN", AN1);
        emoticonsByCode.put("/-3<:AO", AO1);
        emoticonsByCode.put("/-3<:AP", AP1);
        emoticonsByCode.put("/-3<:AQ", AQ1);
        emoticonsByCode.put("/-3<:AR", AR1);
        emoticonsByCode.put("/-3<:AS", AS1);
        emoticonsByCode.put("/-3<:AT", AT1);
        emoticonsByCode.put("/-3<:AU", AU1);
        emoticonsByCode.put("/-3<:AV", AV1);
        emoticonsByCode.put("/-3<:AW", AW1);
        emoticonsByCode.put("/-3<:AX", AX1);

		return emoticonsByCode;
	}
	
	/**
	 * Builds the aodamiao pack, the smallest at 20 entries. Its suffixes stop at AT, so a code
	 * like "/-2<:AU" has no entry here or in the shared map.
	 */
	public static LinkedHashMap createAodamiaoMap(){
        LinkedHashMap emoticonsByCode = new LinkedHashMap();

        ImageFile AA1 = new ImageFile();
        AA1.setId(R.drawable.emo_aodamiao_1);
        AA1.setExtension("png");

        ImageFile AB1 = new ImageFile();
        AB1.setId(R.drawable.emo_aodamiao_2);
        AB1.setExtension("png");

        ImageFile AC1 = new ImageFile();
        AC1.setId(R.drawable.emo_aodamiao_3);
        AC1.setExtension("png");

        ImageFile AD1 = new ImageFile();
        AD1.setId(R.drawable.emo_aodamiao_4);
        AD1.setExtension("png");

        ImageFile AE1 = new ImageFile();
        AE1.setId(R.drawable.emo_aodamiao_5);
        AE1.setExtension("png");

        ImageFile AF1 = new ImageFile();
        AF1.setId(R.drawable.emo_aodamiao_6);
        AF1.setExtension("png");

        ImageFile AG1 = new ImageFile();
        AG1.setId(R.drawable.emo_aodamiao_7);
        AG1.setExtension("png");

        ImageFile AH1 = new ImageFile();
        AH1.setId(R.drawable.emo_aodamiao_8);
        AH1.setExtension("png");

        ImageFile AI1 = new ImageFile();
        AI1.setId(R.drawable.emo_aodamiao_9);
        AI1.setExtension("png");

        ImageFile AJ1 = new ImageFile();
        AJ1.setId(R.drawable.emo_aodamiao_10);
        AJ1.setExtension("png");

        ImageFile AK1 = new ImageFile();
        AK1.setId(R.drawable.emo_aodamiao_11);
        AK1.setExtension("png");

        ImageFile AL1 = new ImageFile();
        AL1.setId(R.drawable.emo_aodamiao_12);
        AL1.setExtension("png");

        ImageFile AM1 = new ImageFile();
        AM1.setId(R.drawable.emo_aodamiao_13);
        AM1.setExtension("png");

        ImageFile AN1 = new ImageFile();
        AN1.setId(R.drawable.emo_aodamiao_14);
        AN1.setExtension("png");

        ImageFile AO1 = new ImageFile();
        AO1.setId(R.drawable.emo_aodamiao_15);
        AO1.setExtension("png");

        ImageFile AP1 = new ImageFile();
        AP1.setId(R.drawable.emo_aodamiao_16);
        AP1.setExtension("png");

        ImageFile AQ1 = new ImageFile();
        AQ1.setId(R.drawable.emo_aodamiao_17);
        AQ1.setExtension("png");

        ImageFile AR1 = new ImageFile();
        AR1.setId(R.drawable.emo_aodamiao_18);
        AR1.setExtension("png");

        ImageFile AS1 = new ImageFile();
        AS1.setId(R.drawable.emo_aodamiao_19);
        AS1.setExtension("png");

        ImageFile AT1 = new ImageFile();
        AT1.setId(R.drawable.emo_aodamiao_20);
        AT1.setExtension("png");

        // Suffix AA maps to emo_aodamiao_1 and AT to emo_aodamiao_20. Insertion order is the order
        // buildPacks shows these items.
        emoticonsByCode.put("/-2<:AA", AA1);
        emoticonsByCode.put("/-2<:AB", AB1);
        emoticonsByCode.put("/-2<:AC", AC1);
        emoticonsByCode.put("/-2<:AD", AD1);
        emoticonsByCode.put("/-2<:AE", AE1);
        emoticonsByCode.put("/-2<:AF", AF1);
        emoticonsByCode.put("/-2<:AG", AG1);
        emoticonsByCode.put("/-2<:AH", AH1);
        emoticonsByCode.put("/-2<:AI", AI1);
        emoticonsByCode.put("/-2<:AJ", AJ1);
        emoticonsByCode.put("/-2<:AK", AK1);
        emoticonsByCode.put("/-2<:AL", AL1);
        emoticonsByCode.put("/-2<:AM", AM1);
        emoticonsByCode.put("/-2<:AN", AN1);
        emoticonsByCode.put("/-2<:AO", AO1);
        emoticonsByCode.put("/-2<:AP", AP1);
        emoticonsByCode.put("/-2<:AQ", AQ1);
        emoticonsByCode.put("/-2<:AR", AR1);
        emoticonsByCode.put("/-2<:AS", AS1);
        emoticonsByCode.put("/-2<:AT", AT1);

		return emoticonsByCode;
	}
	
	/**
	 * Builds the baozou pack, the largest at 26 entries. Its suffixes run through the full
	 * alphabet, AA to AZ.
	 */
	public static LinkedHashMap createBaozouMap()
	{
		LinkedHashMap emoticonsByCode = new LinkedHashMap();
		
        ImageFile AA1 = new ImageFile();
        AA1.setId(R.drawable.emo_baozou_1);
        AA1.setExtension("png");
		
		ImageFile AB1 = new ImageFile();
		AB1.setId(R.drawable.emo_baozou_2);
		AB1.setExtension("png");
		
		ImageFile AC1 = new ImageFile();
		AC1.setId(R.drawable.emo_baozou_3);
		AC1.setExtension("png");
		
		ImageFile AD1 = new ImageFile();
		AD1.setId(R.drawable.emo_baozou_4);
		AD1.setExtension("png");
		
		ImageFile AE1 = new ImageFile();
		AE1.setId(R.drawable.emo_baozou_5);
		AE1.setExtension("png");
		
		ImageFile AF1 = new ImageFile();
		AF1.setId(R.drawable.emo_baozou_6);
		AF1.setExtension("png");
		
		ImageFile AG1 = new ImageFile();
		AG1.setId(R.drawable.emo_baozou_7);
		AG1.setExtension("png");
		
		ImageFile AH1 = new ImageFile();
		AH1.setId(R.drawable.emo_baozou_8);
		AH1.setExtension("png");
		
		ImageFile AI1 = new ImageFile();
		AI1.setId(R.drawable.emo_baozou_9);
		AI1.setExtension("png");
		
		ImageFile AJ1 = new ImageFile();
		AJ1.setId(R.drawable.emo_baozou_10);
		AJ1.setExtension("png");
		
		ImageFile AK1 = new ImageFile();
		AK1.setId(R.drawable.emo_baozou_11);
		AK1.setExtension("png");
		
		ImageFile AL1 = new ImageFile();
		AL1.setId(R.drawable.emo_baozou_12);
		AL1.setExtension("png");
		
		ImageFile AM1 = new ImageFile();
		AM1.setId(R.drawable.emo_baozou_13);
		AM1.setExtension("png");
		
		ImageFile AN1 = new ImageFile();
		AN1.setId(R.drawable.emo_baozou_14);
		AN1.setExtension("png");
		
		ImageFile AO1 = new ImageFile();
		AO1.setId(R.drawable.emo_baozou_15);
		AO1.setExtension("png");
		
		ImageFile AP1 = new ImageFile();
		AP1.setId(R.drawable.emo_baozou_16);
		AP1.setExtension("png");
		
		ImageFile AQ1 = new ImageFile();
		AQ1.setId(R.drawable.emo_baozou_17);
		AQ1.setExtension("png");
		
		ImageFile AR1 = new ImageFile();
		AR1.setId(R.drawable.emo_baozou_18);
		AR1.setExtension("png");
		
		ImageFile AS1 = new ImageFile();
		AS1.setId(R.drawable.emo_baozou_19);
		AS1.setExtension("png");
		
		ImageFile AT1 = new ImageFile();
		AT1.setId(R.drawable.emo_baozou_20);
		AT1.setExtension("png");
		
		ImageFile AU1 = new ImageFile();
		AU1.setId(R.drawable.emo_baozou_21);
		AU1.setExtension("png");
		
		ImageFile AV1 = new ImageFile();
		AV1.setId(R.drawable.emo_baozou_22);
		AV1.setExtension("png");
		
		ImageFile AW1 = new ImageFile();
		AW1.setId(R.drawable.emo_baozou_23);
		AW1.setExtension("png");
		
		ImageFile AX1 = new ImageFile();
		AX1.setId(R.drawable.emo_baozou_24);
		AX1.setExtension("png");
		
		ImageFile AY1 = new ImageFile();
		AY1.setId(R.drawable.emo_baozou_25);
		AY1.setExtension("png");
		
		ImageFile AZ1 = new ImageFile();
		AZ1.setId(R.drawable.emo_baozou_26);
		AZ1.setExtension("png");
		
		// Prefix "/-1<:" belongs to this pack alone. AY and AZ map to emo_baozou_25 and
		// emo_baozou_26, the two images beyond the 24 that most other packs stop at.
		emoticonsByCode.put("/-1<:AA", AA1);
		emoticonsByCode.put("/-1<:AB", AB1);
		emoticonsByCode.put("/-1<:AC", AC1);
		emoticonsByCode.put("/-1<:AD", AD1);
		emoticonsByCode.put("/-1<:AE", AE1);
		emoticonsByCode.put("/-1<:AF", AF1);
		emoticonsByCode.put("/-1<:AG", AG1);
		emoticonsByCode.put("/-1<:AH", AH1);
		emoticonsByCode.put("/-1<:AI", AI1);
		emoticonsByCode.put("/-1<:AJ", AJ1);
		emoticonsByCode.put("/-1<:AK", AK1);
		emoticonsByCode.put("/-1<:AL", AL1);
		emoticonsByCode.put("/-1<:AM", AM1);
		emoticonsByCode.put("/-1<:AN", AN1);
		emoticonsByCode.put("/-1<:AO", AO1);
		emoticonsByCode.put("/-1<:AP", AP1);
		emoticonsByCode.put("/-1<:AQ", AQ1);
		emoticonsByCode.put("/-1<:AR", AR1);
		emoticonsByCode.put("/-1<:AS", AS1);
		emoticonsByCode.put("/-1<:AT", AT1);
		emoticonsByCode.put("/-1<:AU", AU1);
		emoticonsByCode.put("/-1<:AV", AV1);
		emoticonsByCode.put("/-1<:AW", AW1);
		emoticonsByCode.put("/-1<:AX", AX1);
		emoticonsByCode.put("/-1<:AY", AY1);
		emoticonsByCode.put("/-1<:AZ", AZ1);

		// This map is also the first one merged into emoticonsByCode, so its codes come first when
		// iterating the shared catalogue.
		return emoticonsByCode;
	}
	
	
}
