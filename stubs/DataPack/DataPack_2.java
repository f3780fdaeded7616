/*
 * Stand-in for the DataPack library, which no registry serves: a plain holder of the string, int,
 * double and nested-pack arrays that StringParser fills and the actings read.
 */
package DataPack;

public class DataPack_2 {
	private String[] stringData;
	private int[] intData;
	private double[] doubleData;
	private DataPack_2[] dataPack;

	public void setStringData(String[] data) {
		stringData = data;
	}

	public String[] getStringData() {
		return stringData;
	}

	public void setIntData(int[] data) {
		intData = data;
	}

	public int[] getIntData() {
		return intData;
	}

	public void setDoubleData(double[] data) {
		doubleData = data;
	}

	public double[] getDoubleData() {
		return doubleData;
	}

	public void setDataPack(DataPack_2[] data) {
		dataPack = data;
	}

	public DataPack_2[] getDataPack() {
		return dataPack;
	}
}
