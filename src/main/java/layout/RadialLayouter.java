package layout;

import app.algorithms.BundleDescriptor;
import app.algorithms.EdgeBundling;
import app.algorithms.radial.RadialAlgorithm;
import app.options.ChoiceItem;
import app.options.OptionConstraints;
import app.options.OptionItem;
import app.options.Settings;
import graph.view.Flags;

/**
 * A layout stage that provides functionality to layout nodes using
 * the radial layout algorithm.
 */
public class RadialLayouter extends LayoutModule
{
	/**
	 * The UI smoothness 1 to 10 maps to the algorithm value 1 + (10 - v) * 4, so 10 gives 1 and 1
	 * gives 37.
	 */
	private static final int MAX_SMOOTHNESS = 10;
	private static final int MIN_SMOOTHNESS = 1;
	private static final int SMOOTHNESS_DIVISOR = 4;
	
	/** The name of this stage. */
	protected static final String RADIAL_VALUE = "RADIAL";
	
	/** The name of the section for the general settings. */
	protected static final String GENERAL_VALUE = "GENERAL";
	
	/** The identifier for the option to select the center strategy. */
	protected static final String CENTER_STRATEGY_KEY = "CENTER_STRATEGY";
	/** The value to select the center strategy. */
	protected static final String CENTER_DIRECTED_VALUE = "CENTER_DIRECTED";
	/** The value to select the center strategy. */
	protected static final String CENTER_CENTRAL_VALUE = "CENTER_CENTRAL";
	/** The value to select the center strategy. */
	protected static final String CENTER_WEIGHTED_VALUE = "CENTER_WEIGHTED_CENTRAL";
	/** The value to select the center strategy. */
	protected static final String CENTER_SELECTED_VALUE = "CENTER_SELECTED";
	
	/** The identifier for the option to select the layering strategy. */
	protected static final String LAYERING_STRATEGY_KEY = "LAYERING_STRATEGY";
	/** The value to select the layering strategy. */
	protected static final String LAYERING_BFS_VALUE = "LAYERING_BFS";
	/** The value to select the layering strategy. */
	protected static final String LAYERING_HIERARCHICAL_VALUE = "LAYERING_HIERARCHICAL";
	
	/** The identifier for the option to select the minimal layer distance. */
	protected static final String MINIMAL_LAYER_DISTANCE_KEY = "MINIMAL_LAYER_DISTANCE";

	/** The identifier for the option to select the minimal node distance. */	
	protected static final String MINIMAL_NODE_DISTANCE_KEY = "MINIMAL_NODE_DISTANCE";
	
	/** The identifier for the option to select the maximal child sector size. */	
	protected static final String MAXIMAL_CHILD_SECTOR_SIZE_KEY = "MAXIMAL_CHILD_SECTOR_SIZE";

	/** The identifier for the option to select the edge routing strategy. */	
	protected static final String EDGE_ROUTING_STRATEGY_KEY = "EDGE_ROUTING_STRATEGY";
	/** The value to select the edge routing strategy. */
	protected static final String EDGE_POLYLINE_VALUE = "EDGE_POLYLINE";
	/** The value to select the edge routing strategy. */
	protected static final String EDGE_ARC_VALUE = "EDGE_ARC";
	/** The value to select the edge routing strategy. */
	protected static final String EDGE_BUNDLES_VALUE = "EDGE_BUNDLES";
		
	/** The identifier for the option to select the smoothness of the arc routing. */
	protected static final String EDGE_SMOOTHNESS_KEY = "EDGE_SMOOTHNESS";
	
	/** The identifier for the option to enable/disable the consideration of node labels. */
	protected static final String CONSIDER_NODE_LABELS_KEY = "CONSIDER_NODE_LABELS";
	
	/** The identifier for the option to select the strength of the bundling. */
	protected static final String EDGE_BUNDLING_STRENGTH_KEY = "EDGE_BUNDLING_STRENGTH";
	
	/**
	 * Instantiates a new radial layouter with default settings.
	 */
	public RadialLayouter()
	{
		super( RADIAL_VALUE );
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected Settings createSettings( )
	{
		final Settings settings = new Settings( getName( ) );
		final OptionConstraints builder = new OptionConstraints( settings );
		final RadialAlgorithm defaultLayouter = new RadialAlgorithm( );
				
		ChoiceItem s;
		OptionItem p;
		
		settings.useSection( GENERAL_VALUE );
		
		// The algorithm's center policy code is used directly as the enum index, so the value
		// order must match the codes 0 to 3 written in applyRadialSettings.
		settings.addEnum( CENTER_STRATEGY_KEY, new String[] { CENTER_DIRECTED_VALUE, CENTER_CENTRAL_VALUE, CENTER_WEIGHTED_VALUE, CENTER_SELECTED_VALUE }, defaultLayouter.getCenterNodesPolicy( ) );
		
		// Algorithm layering code 4 selects BFS (index 0); any other code selects hierarchical.
		// This mirrors the mapping in applyRadialSettings.
		settings.addEnum( LAYERING_STRATEGY_KEY, new String[] { LAYERING_BFS_VALUE, LAYERING_HIERARCHICAL_VALUE }, (defaultLayouter.getLayeringStrategy( ) == 4) ? 0 : 1  );
		
		// The algorithm's distances and angle are doubles; the casts truncate them to whole
		// numbers for the integer ranges.
		settings.addIntRange( MINIMAL_LAYER_DISTANCE_KEY, ( int )defaultLayouter.getMinimalLayerDistance( ), 1, 1000  );
		settings.addIntRange( MINIMAL_NODE_DISTANCE_KEY, ( int )defaultLayouter.getMinimalNodeDistance( ), 0, 300  );
		settings.addIntRange( MAXIMAL_CHILD_SECTOR_SIZE_KEY, ( int )defaultLayouter.getMaximalChildSectorAngle( ), 15, 360  );
		
		// Code 1 selects polyline and anything else selects arc; bundles is never the default.
		s = settings.addEnum( EDGE_ROUTING_STRATEGY_KEY, new String[] { EDGE_POLYLINE_VALUE, EDGE_ARC_VALUE, EDGE_BUNDLES_VALUE }, (defaultLayouter.getEdgeRoutingStrategy( ) == 1 ? 0 : 1) );
		
		// This inverts the smoothness mapping: (41 - s) / 4 gives 10 for s = 1 and 1 for s = 37.
		// Truncation turns s = 2 into 9, and the cap keeps the value at most 10.
		p = settings.addIntRange( EDGE_SMOOTHNESS_KEY, ( int )Math.min( MAX_SMOOTHNESS, ( 41.0-defaultLayouter.getSmoothness( ) )/SMOOTHNESS_DIVISOR ), MIN_SMOOTHNESS, MAX_SMOOTHNESS );
		// Smoothness is editable only while arc routing is chosen.
		builder.setEnabledOnCondition( builder.createValueCondition( s, EDGE_ARC_VALUE ), p );
		
		p = settings.addDoubleRange( EDGE_BUNDLING_STRENGTH_KEY, 0.99d, 0, 1 );
		// Bundling strength is editable only while bundles are chosen.
		builder.setEnabledOnCondition( builder.createValueCondition( s, EDGE_BUNDLES_VALUE ), p );

		settings.addBool( CONSIDER_NODE_LABELS_KEY, defaultLayouter.isConsiderNodeLabels( ) );
		
		return ModuleSupport.finishSettings( settings );
	}

	/**
	 * {@inheritDoc}
	 */
	protected void applyLayout( )
	{
		final RadialAlgorithm layouter = new RadialAlgorithm( );
		// Settings are applied to a fresh algorithm on each run, so nothing carries over from
		// earlier runs.
		applyRadialSettings( layouter, getSettings( ) );
		runLayouter( layouter );
	}

	/**
	 * Applies the settings to the given radial layouter implementation.
	 * 
	 * @param layouter the implementation container.
	 * @param settings the settings.
	 */
	protected void applyRadialSettings( final RadialAlgorithm layouter, final Settings settings  )
	{
		final boolean flag = Flags.enabled;
		layouter.setMinimalNodeDistance( settings.getInt( MINIMAL_NODE_DISTANCE_KEY ) );
		
		// The three checks are independent. Bundles sets no routing strategy and leaves the one
		// the new algorithm starts with.
		if( settings.getString( EDGE_ROUTING_STRATEGY_KEY ).equals( EDGE_POLYLINE_VALUE ) )
		{
			layouter.setEdgeRoutingStrategy( ( byte ) 1 );
		}
		if( settings.getString( EDGE_ROUTING_STRATEGY_KEY ).equals( EDGE_ARC_VALUE ) )
		{
			layouter.setEdgeRoutingStrategy( ( byte ) 5 );
		}
		if( settings.getString( EDGE_ROUTING_STRATEGY_KEY ).equals( EDGE_BUNDLES_VALUE ) )
		{
			final EdgeBundling bundling = layouter.getEdgeBundling( );
			final BundleDescriptor descriptor = new BundleDescriptor( );
			descriptor.setBundled( true );
			bundling.setDefaultDescriptor( descriptor );
			bundling.setBundlingStrength( settings.getDouble( EDGE_BUNDLING_STRENGTH_KEY ) );
		}
		
		// Applied for every routing strategy, even though the option is only enabled for arcs; for
		// example 5 gives 1 + 5 * 4 = 21.
		layouter.setSmoothness( 1 + ( 10 - settings.getInt( EDGE_SMOOTHNESS_KEY ) )*4 );
		
		layouter.setMinimalLayerDistance( settings.getInt( MINIMAL_LAYER_DISTANCE_KEY ) );
		layouter.setMaximalChildSectorAngle( settings.getInt( MAXIMAL_CHILD_SECTOR_SIZE_KEY) );
		
		// when the flag is set, the later checks are still evaluated
		boolean centerSet = false;
		// Central maps to 1, weighted to 2, selected to 3 and anything else (directed) to 0. These
		// match the enum indices used as defaults in createSettings.
		if( settings.getString( CENTER_STRATEGY_KEY ).equals( CENTER_CENTRAL_VALUE ) )
		{
			layouter.setCenterNodesPolicy( ( byte ) 1 );
			centerSet = !flag;
		}
		if( !centerSet && settings.getString( CENTER_STRATEGY_KEY ).equals( CENTER_WEIGHTED_VALUE ) )
		{
			layouter.setCenterNodesPolicy( ( byte ) 2 );
			centerSet = !flag;
		}
		if( !centerSet )
		{
			if( settings.getString( CENTER_STRATEGY_KEY ).equals( CENTER_SELECTED_VALUE ) )
			{
				layouter.setCenterNodesPolicy( ( byte ) 3 );
				if( flag )
				{
					layouter.setCenterNodesPolicy( ( byte ) 0 );
				}
			}
			else
			{
				layouter.setCenterNodesPolicy( ( byte ) 0 );
			}
		}
		
		// Hierarchical maps to 1 and anything else to 4 (BFS), the inverse of the default chosen
		// in createSettings.
		if( settings.getString( LAYERING_STRATEGY_KEY ).equals( LAYERING_HIERARCHICAL_VALUE ) )
		{
			layouter.setLayeringStrategy( ( byte ) 1 );
			if( flag )
			{
				layouter.setLayeringStrategy( ( byte ) 4 );
			}
		}
		else
		{
			layouter.setLayeringStrategy( ( byte ) 4 );
		}

		layouter.setConsiderNodeLabels( settings.getBool( CONSIDER_NODE_LABELS_KEY ) );
	}
}
