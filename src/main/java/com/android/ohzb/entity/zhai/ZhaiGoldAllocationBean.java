/*
 * Response holding a gold amount, three single leader profiles and a list of bar leaders.
 * getBossList flattens them into one list of BossOrBarBossEntity rows. Each present camp leader
 * gets a fixed level and the camp flag set. Every bar leader is appended after them with its own
 * level, activity and post, and the flag cleared.
 */
package com.android.ohzb.entity.zhai;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ZhaiGoldAllocationBean extends BaseResponse {

	public double gold;

	public BossEntity boss;

	public BossEntity underboss;

	public BossEntity sunderboss;

	public List<BarBossEntity> barBoss;

	public static class BossEntity {
		public long uid;
		public int level;
		public String nickName;
		public String faceimg;
		public String barName;

		public BossEntity(long uid, int level, String nickName, String faceimg, String barName) {
			this.uid = uid;
			this.level = level;
			this.nickName = nickName;
			this.faceimg = faceimg;
			this.barName = barName;
		}
	}

	public static class BarBossEntity {
		public int uid;
		public int level;
		public String nickName;
		public String faceimg;
		public String barName;
		public int activity;
		public int post;
		public int sex;
		public int age;
		public String constellation;
	}

	public List<BossOrBarBossEntity> getBossList() {
		List<BossOrBarBossEntity> list = new ArrayList<>();
		if (boss != null) {
			// Levels are fixed by slot: boss 1, underboss 2, sunderboss 3. These rows carry
			// activity 0 and post -1. A null slot is skipped, so the list can hold fewer than
			// three camp leaders.
			list.add(new BossOrBarBossEntity(boss.uid, 1, boss.nickName, boss.faceimg, boss.barName, true, 0, -1));
		}
		if (underboss != null) {
			list.add(new BossOrBarBossEntity(underboss.uid, 2, underboss.nickName, underboss.faceimg, underboss.barName, true, 0, -1));
		}
		if (sunderboss != null) {
			list.add(new BossOrBarBossEntity(sunderboss.uid, 3, sunderboss.nickName, sunderboss.faceimg, sunderboss.barName, true, 0, -1));
		}
		if (barBoss != null && !barBoss.isEmpty()) {
			for (BarBossEntity b : barBoss) {
				// A bar leader's int uid widens to long here, so both kinds of row share one id
				// type.
				list.add(new BossOrBarBossEntity(b.uid, b.level, b.nickName, b.faceimg, b.barName, false, b.activity, b.post));
			}
		}
		return list;
	}

	/**
	 * Common row shape for camp leaders and bar leaders; isCampBoss records which source filled
	 * it.
	 */
	public static class BossOrBarBossEntity {
		public long uid;
		public int bossLevel;
		public String nickName;
		public String faceimg;
		public String barName;
		public boolean isCampBoss;
		public int activity;
		public int post;

		public BossOrBarBossEntity(long uid, int bossLevel, String nickName, String faceimg, String barName, boolean isCampBoss, int activity, int post) {
			this.uid = uid;
			this.bossLevel = bossLevel;
			this.nickName = nickName;
			this.faceimg = faceimg;
			this.barName = barName;
			this.isCampBoss = isCampBoss;
			this.activity = activity;
			this.post = post;
		}

		public BossOrBarBossEntity() {
		}
	}
}
