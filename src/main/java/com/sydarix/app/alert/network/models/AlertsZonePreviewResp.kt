/*
 * Models a zone preview response as immutable data classes with no methods or shared state. The
 * wrapper holds one Data object, which splits alerts into four categories: unknown, known, animal
 * and vehicle. Each category pairs a list of Alert items with a meta object holding a total, and
 * nests its own record, camera and image types.
 */
package com.sydarix.app.alert.network.models

data class AlertsZonePreviewResp(
	val data: Data
)
{
	/**
	 * Every category is a non-null constructor parameter, so each Data value carries all four,
	 * even when a category's list is empty.
	 */
	data class Data(
		val unknown: Unknown,
		val known: Known,
		val animal: Animal,
		val vehicle: Vehicle
	)
	{
		data class Unknown(
			val data: List<Alert>,
			val meta: UnknownMeta
		)
		{


			/**
			 * total is typed as Number, so callers must convert it, for example with toInt(),
			 * before doing arithmetic.
			 */
			data class UnknownMeta(
				val total: Number
			)

			/**
			 * The four categories declare separate record, camera and image types with identical
			 * fields. Data class equality also compares type, so an UnknownCamera never equals a
			 * KnownCamera, even with the same id, tag and location.
			 */
			data class UnknownData(
				val id: String,
				val camera: UnknownCamera,
				val state: String,
				val image: UnknownImage,
				val created_at: Number
			)
			{
				data class UnknownCamera(
					val id: String,
					val tag: String,
					val location: String
				)

				data class UnknownImage(
					val large: String,
					val thumbnail: String
				)
			}
		}

		data class Known(
			val data: List<Alert>,
			val meta: KnownMeta
		)
		{
			data class KnownMeta(
				val total: Number
			)

			data class KnownData(
				val id: String,
				val camera: KnownCamera,
				val state: String,
				val image: KnownImage,
				val created_at: Number
			)
			{
				data class KnownCamera(
					val id: String,
					val tag: String,
					val location: String
				)

				data class KnownImage(
					val large: String,
					val thumbnail: String
				)
			}
		}

		data class Animal(
			val data: List<Alert>,
			val meta: AnimalMeta
		)
		{
			data class AnimalMeta(
				val total: Number
			)

			data class AnimalData(
				val id: String,
				val camera: AnimalCamera,
				val state: String,
				val image: AnimalImage,
				val created_at: Number
			)
			{
				data class AnimalCamera(
					val id: String,
					val tag: String,
					val location: String
				)

				data class AnimalImage(
					val large: String,
					val thumbnail: String
				)
			}
		}

		data class Vehicle(
			val data: List<Alert>,
			val meta: VehicleMeta
		)
		{
			data class VehicleMeta(
				val total: Number
			)

			data class VehicleData(
				val id: String,
				val camera: VehicleCamera,
				val state: String,
				val image: VehicleImage,
				val created_at: Number
			)
			{
				data class VehicleCamera(
					val id: String,
					val tag: String,
					val location: String
				)

				data class VehicleImage(
					val large: String,
					val thumbnail: String
				)
			}
		}
	}
}
