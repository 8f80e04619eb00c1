/*
 * Mutable bean of six int character stats: attack, defense, speed, magic, luck and health. Each
 * starts at 0 and is exposed by a plain getter and setter pair with no range checks. There is no
 * toString, so printing an instance shows only the default Object form.
 */
package com.h3d.qqx5.info;

public class StatsInfo {
	private int attack;                     ///攻击
	private int defense;                    ///防御
	private int speed;                      ///速度
	private int magic;                     ///仙术
	private int luck;                       ///运气
	private int health;                     ///气血
	
	public int getAttack() {
		return attack;
	}
	public void setAttack(int attack) {
		this.attack = attack;
	}
	public int getDefense() {
		return defense;
	}
	public void setDefense(int defense) {
		this.defense = defense;
	}
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public int getMagic() {
		return magic;
	}
	public void setMagic(int magic) {
		this.magic = magic;
	}
	public int getLuck() {
		return luck;
	}
	public void setLuck(int luck) {
		this.luck = luck;
	}
	public int getHealth() {
		return health;
	}
	public void setHealth(int health) {
		this.health = health;
	}
}
