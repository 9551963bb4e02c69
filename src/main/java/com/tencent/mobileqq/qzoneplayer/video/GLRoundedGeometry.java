/*
 * Builds an indexed triangle mesh for a rounded rectangle, for use with glDrawElements.
 * buildGeometry converts the per-corner pixel radii into rect units and places twelve points. It
 * then fills one vertex array and one index array with five quads (centre, left, right, top and
 * bottom strips) followed by four corner fans. Each vertex is five floats: x, y, z, u, v. addQuad
 * and addArc write at the current offsets but never advance them, so buildGeometry steps the
 * offsets after each call.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import android.graphics.Point;
import android.graphics.RectF;

/**
 * 圆心是o（9-12）
 * 下面逐一列出各个节点：构成五个四边形和四个绘制圆弧的多边形
 * startTopLeft 一号节点
 * startLeftBottom 二号节点
 * cornerTopLeft 三号节点
 * cornerTopRight 四号节点
 * edgeRightTop 五号节点
 * edgeRightBottom 六号节点
 * cornerBottomLeft 七号节点
 * cornerBottomRight 八号节点
 * arcTopLeftStart 九号节点
 * arcTopRightStart 十号节点
 * arcBottomRightStart 十一号节点
 * arcBottomLeftStart 十二号节点
 */
public class GLRoundedGeometry {
	/** 点一:方向-上 */
	private float[] startTopLeft = new float[2];
	/** 点二:方向-下 */
	private float[] startLeftBottom = new float[2];
	/** 点三：方向-左 */
	private float[] cornerTopLeft = new float[2];
	/** 点四：方向-右*/
	private float[] cornerTopRight = new float[2];
	/** 点五: 方向-左 */
	private float[] edgeRightTop = new float[2];
	/** 点六: 方向-左 */
	private float[] edgeRightBottom = new float[2];
	/** 点七: 方向-右*/
	private float[] cornerBottomLeft = new float[2];
	/** 点八: 方向-右*/
	private float[] cornerBottomRight = new float[2];
	/** 点九: 方向-下*/
	private float[] arcTopLeftStart = new float[2];
	/** 点十: 方向-下*/
	private float[] arcTopRightStart = new float[2];
	/** 点十一: 方向-上*/
	private float[] arcBottomRightStart = new float[2];
	/** 点十二: 方向-上*/
	private float[] arcBottomLeftStart = new float[2];
	/** 左上角圆弧 0为半径的x轴，1为半径的y轴 */
	private float[] radiusTopLeft = new float[2];
	/** 右上角圆弧 0为半径的x轴，1为半径的y轴 */
	private float[] radiusTopRight = new float[2];
	/** 右下角圆弧 0为半径的x轴，1为半径的y轴 */
	private float[] radiusBottomRight = new float[2];
	/** 左下角圆弧 0为半径的x轴，1为半径的y轴 */
	private float[] radiusBottomLeft = new float[2];
	
	/**
	 * vertexOffset counts floats (five per vertex), not vertices, and indexOffset counts shorts.
	 * As a result, vertexOffset / 5 is the index of the next vertex.
	 */
	public static class GeometryArrays {
		/** 顶点数组（带纹理坐标） */
		public float[] vertices;
		/** 顶点索引数组（分两个三角形） */
		public short[] indices;
		/** 当前顶点写入位置 */
		public int vertexOffset = 0;
		/** 当前索引写入位置 */
		public int indexOffset = 0;
		
		/**
		 * 构造函数
		 */
		public GeometryArrays(float[] v, short[] i) {
			vertices = v;
			indices = i;
		}
	}
	
	/**
	 * 构建圆角矩形的顶点和纹理坐标数据，带顶点索引（适用于 glDrawElements）
	 */
	public GeometryArrays buildGeometry(RectF radius, RectF rect, Point screenSize, int cornerSegments) {
		// Same mesh with every vertex at z = 0.
		return buildGeometry(radius, rect, screenSize, cornerSegments, 0f);
	}
	
	/**
	 * 构建圆角矩形的顶点和纹理坐标数据，带顶点索引（适用于 glDrawElements）
	 */
	public GeometryArrays buildGeometry(RectF radius, RectF rect, Point screenSize, int cornerSegments, float zPosition) {
		float left = rect.left;
		float right = rect.right;
		// The local names are swapped. top is read from rect.bottom and bottom from rect.top, so
		// for a y-up rect from -1 to 1, bottom holds the upper edge y = 1 and top holds y = -1.
		float top = rect.bottom;
		float bottom = rect.top;
		// One radius per corner: left is top-left, top is top-right, right is bottom-right and
		// bottom is bottom-left.
		float rLeftTop = radius.left;
		float rRightTop = radius.top;
		float rRightBottom = radius.right;
		float rLeftBottom = radius.bottom;
		// 转换每个圆角的半径到OpenGL坐标
		radiusTopLeft[0] = rLeftTop/screenSize.x * rect.width();
		radiusTopLeft[1] = rLeftTop/screenSize.y * -rect.height();
		radiusTopRight[0] = rRightTop/screenSize.x * rect.width();
		radiusTopRight[1] = rRightTop/screenSize.y * -rect.height();
		radiusBottomRight[0] = rRightBottom/screenSize.x * rect.width();
		radiusBottomRight[1] = rRightBottom/screenSize.y * -rect.height();
		radiusBottomLeft[0] = rLeftBottom/screenSize.x * rect.width();
		radiusBottomLeft[1] = rLeftBottom/screenSize.y * -rect.height();
		// 1.准备基础节点
		startTopLeft[0] = left;
		startTopLeft[1] = bottom - radiusTopLeft[1];
		startLeftBottom[0] = left;
		startLeftBottom[1] = top + radiusBottomLeft[1];
		cornerTopLeft[0] = left + radiusTopLeft[0];
		cornerTopLeft[1] = bottom;
		cornerTopRight[0] = right - radiusTopRight[0];
		cornerTopRight[1] = bottom;
		edgeRightTop[0] = right;
		edgeRightTop[1] = bottom - radiusTopRight[1];
		edgeRightBottom[0] = right;
		edgeRightBottom[1] = top + radiusBottomRight[1];
		cornerBottomLeft[0] = left + radiusBottomLeft[0];
		cornerBottomLeft[1] = top;
		cornerBottomRight[0] = right - radiusBottomRight[0];
		cornerBottomRight[1] = top;
		// 计算近角点
		arcTopLeftStart[0] = cornerTopLeft[0];
		arcTopLeftStart[1] = startTopLeft[1];
		arcTopRightStart[0] = cornerTopRight[0];
		arcTopRightStart[1] = edgeRightTop[1];
		arcBottomLeftStart[0] = cornerBottomLeft[0];
		arcBottomLeftStart[1] = startLeftBottom[1];
		arcBottomRightStart[0] = cornerBottomRight[0];
		arcBottomRightStart[1] = edgeRightBottom[1];
		// The arrays are sized exactly. Each fan needs cornerSegments triangles and cornerSegments
		// + 2 vertices, and the +30 and +100 cover the five quads at 6 indices and 20 floats each.
		// For 8 segments that gives 126 indices and 300 floats.
		int indexCount = cornerSegments * 4/*corner*/ * 3;
		int verticesCount = (cornerSegments + 2) * 5 * 4    ;
		float[] vertices = new float[verticesCount + 100];
		short[] indices = new short[indexCount + 30];
		GeometryArrays data = new GeometryArrays(vertices, indices);
		// Quad points are given as upper-left, upper-right, lower-left, lower-right, which is the
		// order addQuad splits into triangles.
		addQuad(data, new float[][]{arcTopLeftStart, arcTopRightStart, arcBottomLeftStart, arcBottomRightStart}, rect, zPosition);
		data.vertexOffset += 4 * 5;
		data.indexOffset += 6;
		addQuad(data, new float[][]{startTopLeft, arcTopLeftStart, startLeftBottom, arcBottomLeftStart}, rect, zPosition);
		data.vertexOffset += 4 * 5;
		data.indexOffset += 6;
		addQuad(data, new float[][]{arcTopRightStart, edgeRightTop, arcBottomRightStart, edgeRightBottom}, rect, zPosition);
		data.vertexOffset += 4 * 5;
		data.indexOffset += 6;
		addQuad(data, new float[][]{cornerTopLeft, arcTopLeftStart, cornerTopRight, arcTopRightStart}, rect, zPosition);
		data.vertexOffset += 4 * 5;
		data.indexOffset += 6;
		addQuad(data, new float[][]{arcBottomLeftStart, cornerBottomLeft, arcBottomRightStart, cornerBottomRight}, rect, zPosition);
		data.vertexOffset += 4 * 5;
		data.indexOffset += 6;
		// Each sweep runs from one side edge to the adjoining top or bottom edge. For top-left,
		// angle pi gives startTopLeft and pi/2 gives cornerTopLeft, so the fan meets both strips.
		addArc(data, arcTopLeftStart, radiusTopLeft, (float) Math.PI, (float) Math.PI/2, cornerSegments, rect, zPosition);
		data.vertexOffset += (cornerSegments + 2) * 5;
		data.indexOffset += cornerSegments * 3;
		addArc(data, arcTopRightStart, radiusTopRight, (float) Math.PI/2, 0f, cornerSegments, rect, zPosition);
		data.vertexOffset += (cornerSegments + 2) * 5;
		data.indexOffset += cornerSegments * 3;
		addArc(data, arcBottomRightStart, radiusBottomRight, (float) Math.PI * 3/2, (float) Math.PI * 2, cornerSegments, rect, zPosition);
		data.vertexOffset += (cornerSegments + 2) * 5;
		data.indexOffset += cornerSegments * 3;
		addArc(data, arcBottomLeftStart, radiusBottomLeft, (float) Math.PI, (float) Math.PI * 3/2, cornerSegments, rect, zPosition);
		// The wrapper returned here is new, so its offsets are 0. The arrays are filled to their
		// full length, so their lengths equal the vertex and index counts.
		return new GeometryArrays(vertices, indices);
	}

	/**
	 * 正常的四边形，顶点顺序 : 
	 * 1 =========2
	 * |			|
	 * 3=========4
	 * 将这种四边形分割成两个三角形
	 * 【1-2-3】,【2-3-4】
	 * 
	 * @param points 四个顶点坐标
	 * @param rect 原始矩形坐标
	 */
	private void addQuad(GeometryArrays arrays, float[][] points, RectF rect, float zPosition) {
		float[] vertices = arrays.vertices;
		short[] indices = arrays.indices;
		// 顶点和索引起始写入位置（调用前已更新 vertexOffset）
		int indexOffset = arrays.indexOffset;
		int vertexOffset = arrays.vertexOffset;
		// 写入顶点数据（数据格式为 x, y, z, u, v 每个顶点占5个float）
		for (int i = 0; i < points.length; i++) {
			int temp = i * 5 + vertexOffset;
			//顶点坐标
			float[] p = points[i];
			vertices[temp] = p[0];
			vertices[temp + 1] = p[1];
			vertices[temp + 2] = zPosition;
//			u v取值 0-1 , 顶点相对于矩形框的位置比率
			vertices[temp + 3] = (p[0] - rect.left)/rect.width();
			vertices[temp + 4] = (p[1] - rect.bottom)/ -rect.height();
		}
		// Indices are shorts, so the mesh's 20 + 4 × (cornerSegments + 2) vertices must stay below
		// 32768.
		int firstVertexIndex = vertexOffset/5;

		// 写入索引数据（4个顶点，构成两个三角形）
		indices[indexOffset + 0] = (short) firstVertexIndex;     // 0
		indices[indexOffset + 1] = (short) (firstVertexIndex + 1); // 1
		indices[indexOffset + 2] = (short) (firstVertexIndex + 2); // 2
		indices[indexOffset + 3] = (short) (firstVertexIndex + 1); // 1
		indices[indexOffset + 4] = (short) (firstVertexIndex + 2); // 2
		indices[indexOffset + 5] = (short) (firstVertexIndex + 3); // 3
	}

	/**
	 * 扇形：圆心为第一个顶点，其后依次为弧上的顶点
	 *
	 * @param point 圆心
	 * @param radius 圆角半径
	 * @param cornerSegments 圆角分段数量
	 */
	private void addArc(GeometryArrays arrays, float[] point, float[] radius, float startAngle, float endAngle, int cornerSegments, RectF rect, float zPosition) {
		float[] vertices = arrays.vertices;
		short[] indices = arrays.indices;
		// 顶点和索引起始写入位置（调用前已更新 vertexOffset）
		int vertexOffset = arrays.vertexOffset;
		int indexOffset = arrays.indexOffset;

		// 扇形生成：中心点 + 弧上顶点
		float cx = point[0];
		float cy = point[1];
		for (int i = 0; i < cornerSegments; i++) {
			// 第一段前还有中心点和起始弧点两个顶点
			int temp = i * 5 + vertexOffset + (i > 0 ? 10 : 0);
			int extra;
			if (i <= 0) {
				extra = 10;
			} else {
				extra = 0;
			}
			// Segment i covers 1/cornerSegments of the sweep, and angle0 is used only when i is 0.
			// With 0 segments nothing is written and the corner has no triangles.
			float angle0 = startAngle + i / (float) cornerSegments * (endAngle - startAngle);
			float angle1 = startAngle + (endAngle - startAngle) * ((i + 1) / (float) cornerSegments);
			
			// 中心点
			if (i == 0) {
				vertices[temp] = cx;
				vertices[temp + 1] = cy;
				vertices[temp + 2] = zPosition;
				vertices[temp + 3] = (vertices[temp] - rect.left)/rect.width();
				vertices[temp + 4] = (vertices[temp + 1] - rect.bottom)/ -rect.height();
				vertices[temp + 5] = cx + radius[0] * (float) Math.cos(angle0);
				vertices[temp + 6] = cy + radius[1] * (float) Math.sin(angle0);
				vertices[temp + 7] = zPosition;
				vertices[temp + 8] = (vertices[temp + 5] - rect.left)/rect.width();
				vertices[temp + 9] = (vertices[temp + 6] - rect.bottom)/ -rect.height();
			}
			
			vertices[temp + extra] = cx + radius[0] * (float) Math.cos(angle1);
			vertices[temp + 1 + extra] = cy + radius[1] * (float) Math.sin(angle1);
			vertices[temp + 2 + extra] = zPosition;
			vertices[temp + 3 + extra] = (vertices[temp + extra] - rect.left)/rect.width();
			vertices[temp + 4 + extra] = (vertices[temp + 1 + extra] - rect.bottom)/ -rect.height();
		}
		//扇形索引
		int firstVertexIndex = vertexOffset/5;
		// Every triangle shares the centre vertex. For 2 segments the triangles are (c, 1, 2) and
		// (c, 2, 3).
		for (int i = 0; i < cornerSegments; i++) {
			int temp = i * 3 + indexOffset;
			//中心点是第一个节点，是三个点共用的节点。
			indices[temp] = (short) (firstVertexIndex);
			//第一个个圆弧上的顶点所在的索引
			indices[temp + 1] = (short) (firstVertexIndex + i + 1);
			//第二个个圆弧上的顶点所在的索引
			indices[temp + 2] = (short) (firstVertexIndex + i + 2);
		}
	}
}
