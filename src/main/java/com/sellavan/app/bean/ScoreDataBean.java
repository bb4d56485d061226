package com.sellavan.app.bean;

import java.io.Serializable;

/**
 * Holds the user's points total and the lottery switch with its address. It is a Serializable bean
 * with plain getters and setters.
 */
public class ScoreDataBean implements Serializable{

	private int points; //积分数
	/**
	 * An int flag, not a boolean, so callers compare it with numbers.
	 */
	private int lottery_is_on; //开启抽奖
	private String lottery_url; //抽奖地址

	public int getLottery_is_on() {
		return lottery_is_on;
	}

	public String getLottery_url() {
		return lottery_url;
	}

	public int getPoints() {
		return points;
	}

	public void setLottery_is_on(int lottery_is_on) {
		this.lottery_is_on = lottery_is_on;
	}

	public void setLottery_url(String lottery_url) {
		this.lottery_url = lottery_url;
	}

	public void setPoints(int points) {
		this.points = points;
	}
	
}
