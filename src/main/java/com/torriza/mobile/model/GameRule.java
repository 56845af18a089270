package com.torriza.mobile.model;

/**
 * 砸蛋和猜球的规则 (HTML).
 */
public class GameRule {

	public String eggRule;
	public String chickenGameRule;

	/**
	 * Either rule may be null; the constructor does not check.
	 */
	public GameRule(String eggRule, String chickenGameRule) {
		this.eggRule = eggRule;
		this.chickenGameRule = chickenGameRule;
	}
}
