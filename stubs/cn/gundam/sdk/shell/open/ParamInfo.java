// Stand-in for the UC game SDK: no registry serves it. See README.md.
package cn.gundam.sdk.shell.open;

/** The game's parameters for initSdk, under the key "gameParams". */
public class ParamInfo {
	private int gameId;
	private UCOrientation orientation;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}
}
