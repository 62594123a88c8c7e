/*
 * Fixed set of usable powers, each carrying a numeric id, display name, cooldown, in-game
 * description and icon asset path; get maps a stored id back to its constant.
 */
package com.pelranor.pepero.gamedata;

public enum PowerType {
	/**
	 * Cooldowns are written as minute or hour products in milliseconds, e.g. 10*60*1000 = 600000;
	 * skip alone uses -1.
	 */
	trash(1, "Black Hole", 10*60*1000, "MEMBUANG 1 HURUF", "graphics/slices/playtime/trash-word.webp"),
	word_clue(2, "Illumination", 2*60*60*1000, "MENDESKRIPSIKAN JAWABAN", "graphics/slices/playtime/word-clue.webp"),
	add_word(3, "Magic Letter", 30*60*1000, "MEMBERI 1 HURUF JAWABAN", "graphics/slices/playtime/add-word.webp"),
	skip(4, "Finalblow", -1, "SKIP 1 SOAL", "graphics/slices/playtime/skip.webp"),
	;

	private int id;
	private String name;
	private long waitingTime;
	private String description;
	private String iconAssetFileName;

	PowerType(int id, String name, long waitingTime, String description, String iconAssetFileName) {
		this.id = id;
		this.name = name;
		this.waitingTime = waitingTime;
		this.description = description;
		this.iconAssetFileName = iconAssetFileName;
	}

	/**
	 * Linear scan over values(); an unknown id such as 5 returns null, so callers must check the
	 * result.
	 */
	public static PowerType get(int power_type) {
		for (PowerType powerType : values()) {
			if (powerType.id == power_type) {
				return powerType;
			}
		}
		return null;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getWaitingTime() {
		return waitingTime;
	}

	public String getIconAssetFileName() {
		return iconAssetFileName;
	}

	/**
	 * @return In-game description of what this power does.
	 */
	public String getDescription() {
		return description;
	}
}
